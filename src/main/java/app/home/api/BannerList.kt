package app.home.api

//banner列表
class BannerList(val banners: List<Banner>) : BaseResponse()
