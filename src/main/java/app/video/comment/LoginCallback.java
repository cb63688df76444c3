/*
 * Passes a successful login back to the comment input by replaying a click on its send bar, which
 * now opens the send dialog because the user is logged in; start, token and error events are
 * ignored.
 */
package app.video.comment;

import app.login.callback.LoginListener;

public class LoginCallback implements LoginListener {
    public final CommentInputPresenter inputPresenter;

    public LoginCallback(CommentInputPresenter inputPresenter) {
        this.inputPresenter = inputPresenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        inputPresenter.sendLayout.performClick();
    }

    @Override
    public void onToken(String token) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
