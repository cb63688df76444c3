package app.profile.edit

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.Analytics
import app.model2.UserProfile
import app.mv.api2.ApiServices
import app.net.client.RxSchedulers
import app.net.response.BaseResponse
import app.net.response.StringResponse
import app.settings.local.LocalSettings
import com.kwai.mv.indiaarea.AreaModel
import com.braderia.drabelia.bean.UploadImageResponse
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLEncoder

class ProfileEditViewModel(): LocalSettings() {
    val genderData: MutableLiveData<Int> = MutableLiveData<Int>()
    val bioData: MutableLiveData<String> = MutableLiveData<String>()
    val locationData: MutableLiveData<AreaModel> = MutableLiveData<AreaModel>()
    val birthdayData: MutableLiveData<String> = MutableLiveData<String>()

    val gender: LiveData<Int> get() = genderData
    val bio: LiveData<String> get() = bioData
    val location: LiveData<AreaModel> get() = locationData
    val birthday: LiveData<String> get() = birthdayData

    fun setUserInfo(user: UserProfile) {
        // Gender is stored as the enum ordinal, which lets the save path index Gender.values()
        // with it. A missing attr gives null.
        genderData.setValue(user.attr?.gender?.ordinal)
        bioData.setValue(user.attr?.bio)
        // The location is wrapped in a new AreaModel with id 0 when the profile has none, so this
        // method never stores a null area.
        locationData.setValue(AreaModel(user.attr?.location ?: 0L, user.attr?.locationName, null))
        birthdayData.setValue(user.attr?.birthday)
    }

    fun setGender(gender: Int) {
        genderData.setValue(gender)
    }

    fun setBio(bio: String?) {
        // A null or blank bio is stored as an empty string, so a bio made only of spaces is saved
        // as empty.
        bioData.setValue(if (bio.isNullOrBlank()) "" else bio)
    }

    fun setLocation(model: AreaModel?) {
        locationData.setValue(model)
    }

    fun setBirthday(birthday: String?) {
        birthdayData.setValue(birthday)
    }

    fun saveProfile(name: String?, avatar: String?): Observable<StringResponse> {
        // Null values fall back to 0 or empty text. These copies feed only the analytics map, and
        // the request below repeats the same fallbacks.
        val saveGender = genderData.value ?: 0
        val saveBirthday = birthdayData.value ?: ""
        val saveLocation = locationData.value?.id ?: 0L
        val saveBio = bioData.value ?: ""

        var map: ArrayMap<String, Any> = ArrayMap()
        map.put("Gender", saveGender)
        map.put("Birthday", saveBirthday)
        map.put("state", saveLocation)
        map.put("bio", saveBio)
        Analytics.logClick("ProfileEditDone", map)

        return ApiServices.getMasterApiService2().updateUserProfile(name, avatar, birthdayData.value ?: "", bioData.value ?: "", genderData.value ?: 0, locationData.value?.id ?: 0L)
                .observeOn(RxSchedulers.MAIN)
    }

    fun uploadAvatar(file: File): Observable<BaseResponse<UploadImageResponse>> {
        var files = arrayListOf<MultipartBody.Part>()
        files.add(MultipartBody.Part.createFormData("avatar", URLEncoder.encode(file.name, "UTF-8"), RequestBody.create(MediaType.parse("image/*"), file)
        ))
        return ApiServices.getUploadApiService2().uploadImage(files)
                .observeOn(RxSchedulers.MAIN)
    }
}
