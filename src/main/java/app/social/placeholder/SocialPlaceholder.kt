package app.social.placeholder

// Intentionally empty.
class SocialPlaceholder
