package com.obsalio.ysgd.frame;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

// - 本例展示了使用 GlideExtension 注解来扩展 Glide 的 RequestBuilder

/**
 * 如果习惯自定义RequestOption来扩展Glide，可以简单用@GlideOption注解对需要的方法
 * 进行重写定制，APT库会自动帮你生成到GlideApp下，有利于统一管理
 *
 */

@GlideExtension
public class CustomGlideExtension {

    // - GlideExtension 类型的扩展类中，才可以声明自定义的
    // - 方法必须是 public static 类型（静态方法）
    // - 定义的自定义方法第一个参数必须是 RequestOptions 类型，便于Glide内部将自身类型传递进来
    // - 如果定义的自定义方法有返回类型必须是：BaseRequestOptions 或者 RequestOptions

    private static final int MINI_THUMB_SIZE = 100;

    // - 此类类型不需要实例化，所以构造函数声明为 private
    private CustomGlideExtension() {
    }


    /**
     * 注解 @GlideOption 方法就表示继承自 RequestOptions 类型的可调用的方法名
     * 方法名 为 miniThumb ， 那么在 GlideApp 模式下 你可以直接通过 GlideApp.with().miniThumb() 来调用
     * 方法里面的内容，就类似写在 RequestBuilder 构造中一样。。
     * <p>
     * {@link RequestOptions#signatureOf(Key)}
     * {@link RequestOptions#sizeMultiplier(float)}
     * {@link RequestOptions#set(Option, Object)}
     * 等等很多方法等于 GlideExtension 支持。当然，就自定义而言你可以自己添加额外处理的逻辑。
     * 这里添加的方法加载100像素大小的缩略图
     */

    @GlideOption
    public static void miniThumb(RequestOptions options) {
        // fitCenter scales the image inside the bounds without cropping. override(100) caps both
        // width and height at 100 pixels, so an 800x400 image loads as 100x50.
        options
                .fitCenter()
                .override(MINI_THUMB_SIZE);
    }

}
