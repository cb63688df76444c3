package app.profile.api;

import app.settings.local.DisposableViewModel;
import app.user.session.UserManager;
import app.model2.UserProfile;
import app.user.block.UserApiProvider;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

@SuppressLint("CheckResult")
public class TemplateViewModel extends DisposableViewModel {
    public MutableLiveData<UserProfile> templateLiveData = new MutableLiveData<>();

    /**
     * Fetches the given user's profile when userId is positive and is not the logged-in user's, or
     * when nobody is logged in. Otherwise it fetches the current user's profile. Errors post null.
     * The request is kept in the base's disposable, so onCleared cancels it.
     */
    public void loadTemplate(long userId) {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(((!UserManager.getInstance().isLogin() || UserManager.getInstance().getUserInfo().id != userId) && userId > 0 ?
                UserApiProvider.getUserApi().getVisitorInfo(userId, false) :
                UserApiProvider.getUserApi().getUserInfo())
                .subscribe(response -> templateLiveData.postValue(response.getData()),
                        throwable -> templateLiveData.postValue((UserProfile) null)));
    }
}
