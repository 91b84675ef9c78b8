package com.jaldania.screen.image.crop;

/**
 * 裁剪框纵横比计算。The ratio is width / height; each compute* method gives the one coordinate that
 * makes the rect formed with the other three have the given ratio.
 */
public class AspectRatioUtil {

    public static float calculateAspectRatio(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    public static float calculateWidth(float top, float bottom, float aspectRatio) {
        return (bottom - top) * aspectRatio;
    }

    public static float calculateHeight(float left, float right, float aspectRatio) {
        return (right - left) / aspectRatio;
    }

    public static float computeLeft(float top, float right, float bottom, float aspectRatio) {
        return right - calculateWidth(top, bottom, aspectRatio);
    }

    public static float computeTop(float left, float right, float bottom, float aspectRatio) {
        return bottom - calculateHeight(left, right, aspectRatio);
    }

    public static float computeRight(float left, float top, float bottom, float aspectRatio) {
        return left + calculateWidth(top, bottom, aspectRatio);
    }

    public static float computeBottom(float left, float top, float right, float aspectRatio) {
        return top + calculateHeight(left, right, aspectRatio);
    }
}
