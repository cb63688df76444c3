package app.social.presenter

import app.BaseActivity

/** What the find-friends page's presenters get: the hosting activity. */
class PresenterContext(val activity: BaseActivity)
