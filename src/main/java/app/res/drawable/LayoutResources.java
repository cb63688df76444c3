package app.res.drawable;

/** Layouts of the find-friends card list: the card on its own page and inside the home tab. */
public final class LayoutResources {
    public static final int item_social_card = R.layout.item_social_card;

    public static final int item_social_card_home = R.layout.item_social_card_home;

    private LayoutResources() {
    }
}
