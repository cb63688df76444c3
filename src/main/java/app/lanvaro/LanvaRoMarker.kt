/*
 * Empty marker type that LanvaRoServiceImpl.createRenderer returns in place of LanvaRoRenderer.
 */
package app.lanvaro

interface LanvaRoMarker
