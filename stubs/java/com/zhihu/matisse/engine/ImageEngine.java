// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the image loader a selection is given; the stand-in
// picking screen is the system picker, which loads its own thumbnails, so nothing is called on it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
