/*
 * Request body: content type, bytes written to a stream, and text form.
 */
package com.lordarex.sdk.core.http.entity;

import java.io.IOException;
import java.io.OutputStream;

public interface IHttpEntity {
  String getContentType();

  void writeTo(OutputStream out) throws IOException;

  String toString();
}
