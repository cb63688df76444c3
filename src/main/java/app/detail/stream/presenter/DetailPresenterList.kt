/*
 * Builds the child presenter set for one video detail row. It covers stream wiring, playback,
 * preload and cover, then the footer actions, the header user controls, the more menu and the
 * one-time tips. AppConfig.isFeatureEnabled is read once, during construction, and decides three
 * children: FeatureMePresenter, the comment-or-WhatsApp share slot and CollectionTipsPresenter.
 * Every child is added with 0 as its first argument.
 */
package app.detail.stream.presenter

import app.AppConfig
import a.a.a.d.q.h.c.footer.CommentPresenter
import a.a.a.d.q.h.c.footer.CoverPresenter
import a.a.a.d.q.h.c.footer.FavoritePresenter
import a.a.a.d.q.h.c.footer.FeatureMePresenter
import a.a.a.d.q.h.c.footer.LikePresenter
import a.a.a.d.q.h.c.footer.SaveLocalPresenter
import a.a.a.d.q.h.c.footer.SystemSharePresenter
import a.a.a.d.q.h.c.footer.UseSamePresenter
import a.a.a.d.q.h.c.footer.VideoDescPresenter
import a.a.a.d.q.h.c.footer.VideoRouterPresenter
import a.a.a.d.q.h.c.footer.WhatsAppSharePresenter
import a.a.a.d.q.h.c.header.AvatarPresenter
import a.a.a.d.q.h.c.header.FollowPresenter
import a.a.a.d.q.h.c.header.ImPresenter
import a.a.a.d.q.h.c.header.UserNamePresenter
import app.video.detail.more.MoreMenuPresenter
import app.video.stream.preload.VideoPlayerPresenter
import app.video.stream.preload.VideoPreloadPresenter
import app.video.stream.preload.VideoStreamPresenterGroup
import app.detail.stream.presenter.tips.CollectionTipsPresenter
import app.detail.stream.presenter.tips.FeatureMeTipsPresenter
import app.detail.stream.presenter.tips.ScrollGuidePresenter
import app.detail.stream.presenter.tips.UseSameMvTipsPresenter
import app.model2.VideoModel
import app.recycler.RecyclerPresenter

internal class DetailPresenterList : RecyclerPresenter<VideoModel>() {

    init {
        addChild(0, VideoStreamPresenterGroup())
        addChild(0, VideoPlayerPresenter())
        addChild(0, VideoPreloadPresenter())
        addChild(0, CoverPresenter())

        // Footer
        addChild(0, LikePresenter())
        addChild(0, VideoRouterPresenter())
        addChild(0, FavoritePresenter())
        addChild(0, SaveLocalPresenter())
        addChild(0, VideoDescPresenter())
        addChild(0, UseSamePresenter())
        // The flag is read only here, at construction, so a list keeps whichever children it was
        // built with even if the flag changes later.
        if (AppConfig.isFeatureEnabled) {
            addChild(0, FeatureMePresenter())
        }
        addChild(0, SystemSharePresenter())
        // Exactly one of CommentPresenter and WhatsAppSharePresenter is added, depending on the
        // same flag.
        if (AppConfig.isFeatureEnabled) {
            addChild(0, CommentPresenter())
        } else {
            addChild(0, WhatsAppSharePresenter())
        }

        // Header
        addChild(0, AvatarPresenter())
        addChild(0, UserNamePresenter())
        addChild(0, FollowPresenter())
        addChild(0, ImPresenter())

        // more menu
        addChild(0, MoreMenuPresenter())

        // Tips
        addChild(0, ScrollGuidePresenter())
        // Every tips presenter checks isPlayerInactive and calls pausePlayer before showing. Once
        // one of them shows a tip on the fragment, the others see the flag set and skip, so the
        // order in which children bind decides which tip wins.
        addChild(0, UseSameMvTipsPresenter())
        addChild(0, FeatureMeTipsPresenter())
        if (AppConfig.isFeatureEnabled) {
            addChild(0, CollectionTipsPresenter())
        }
    }

}
