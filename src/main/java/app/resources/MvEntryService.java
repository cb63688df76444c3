package app.resources;

import app.service.ServiceHolder;

/**
 * Service key of the make-flow entry; the registered implementation is an
 * app.resources2.MvEntryComponent.
 */
public interface MvEntryService extends ServiceHolder {
}
