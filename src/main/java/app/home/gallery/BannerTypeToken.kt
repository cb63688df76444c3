package app.home.gallery

import a.m.f.f0.a_2
import app.model2.MvTemplate
import app.net.response.ListResponse

/**
 * Subclassing keeps ListResponse<MvTemplate> as a supertype argument that can be read at runtime.
 */
class BannerTypeToken : a_2<ListResponse<MvTemplate>>()
