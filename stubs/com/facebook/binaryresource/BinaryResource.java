// Stand-in for Fresco's cached bytes of an image.
package com.facebook.binaryresource;

public interface BinaryResource {
}
