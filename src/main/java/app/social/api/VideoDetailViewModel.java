/*
 * View model that fetches a user profile for a given id and posts the result, or null on any
 * error, to one LiveData that observers watch.
 */
package app.social.api;

import app.model2.UserProfile;
import app.settings.local.DisposableViewModel;
import app.user.block.UserApiProvider;
import app.user.session.UserManager;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

@SuppressLint("CheckResult")
public class VideoDetailViewModel extends DisposableViewModel {

    public MutableLiveData<UserProfile> resultLiveData = new MutableLiveData<>();

    /**
     * && binds tighter than ||, so the own profile is loaded when the id matches the logged-in
     * user or is at most 0. An id of 0 asks for the own profile even when no one is logged in.
     * Results are posted, so the call works from any thread.
     */
    public void loadVideo(final long videoId) {
        // own profile when the id is the logged-in user's or not set, otherwise the other user's
        (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().id == videoId || videoId <= 0
                ? UserApiProvider.getUserApi().getUserInfo()
                : UserApiProvider.getUserApi().getVisitorInfo(videoId, false))
                .subscribe(videoDetailResp -> resultLiveData.postValue(videoDetailResp.getData()),
                        throwable -> resultLiveData.postValue(null));
    }
}
