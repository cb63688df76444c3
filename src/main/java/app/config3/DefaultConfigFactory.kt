/*
 * Gives LyricPresenter a new ConfigReader and ConfigWriter; adds nothing else.
 */
package app.config3

class DefaultConfigFactory : LyricPresenter(ConfigReader(), ConfigWriter())
