// Stand-in for EasyPhotos (com.huantansheng.easyphotos.engine.ImageEngine): the image loader an album is given; the
// stand-in album is the system picker, which loads its own thumbnails, so nothing is called on it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
