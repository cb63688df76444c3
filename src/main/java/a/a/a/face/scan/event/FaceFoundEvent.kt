/*
 * An empty marker, posted once for each processed chunk that held at least one face.
 */
package a.a.a.face.scan.event

class FaceFoundEvent
