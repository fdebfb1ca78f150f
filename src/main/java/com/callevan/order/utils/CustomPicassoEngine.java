package com.callevan.order.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to Matisse selections.
 */
public class CustomPicassoEngine implements ImageEngine {
}
