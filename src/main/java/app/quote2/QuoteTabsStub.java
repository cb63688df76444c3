/*
 * Declares a DisposableViewModel subclass that adds no members or behavior.
 */
package app.quote2;

import app.settings.local.DisposableViewModel;

public class QuoteTabsStub extends DisposableViewModel {
}
