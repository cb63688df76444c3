/*
 * Plain holder for an uploaded image's url and path, with no serialization annotations.
 */
package com.braderia.drabelia.bean;

public class UploadImageResponse {
  public String url;
  public String path;
}
