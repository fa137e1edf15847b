package com.obsalio.ysgd.frame;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 通过AppGlideModule注解配置，来自定义Glide内部的一切配置。
 *
 */

@GlideModule
public class CustomGlideModule extends AppGlideModule {

    // - 该类必须继承自 AppGlideModule

}
