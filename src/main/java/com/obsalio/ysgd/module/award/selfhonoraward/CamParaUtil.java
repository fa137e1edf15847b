/*
 * Picks camera preview and picture sizes from a device's supported list. A size qualifies when it
 * is at least `minWidth` wide and its width-to-height ratio is within 0.2 of a target. Both
 * pickers sort the list by width first, so the narrowest qualifying size wins. A lazily created
 * single instance holds the shared width comparator.
 */
package com.obsalio.ysgd.module.award.selfhonoraward;

import android.hardware.Camera;
import android.hardware.Camera.Size;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CamParaUtil {
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    private static CamParaUtil myCamPara = null;
    private static final String TAG = "camera_tag";
    private CamParaUtil() {

    }

    /**
     * Lazy singleton with no synchronization, so it is meant to be called from one thread.
     */
    public static CamParaUtil getInstance() {
        if (myCamPara == null) {
            myCamPara = new CamParaUtil();
            return myCamPara;
        } else {
            return myCamPara;
        }
    }

    /**
     * Sorts the caller's list in place by ascending width, then returns the first size that is
     * wide enough and has a matching ratio. With no match, index 0, the narrowest size, is
     * returned. An empty list makes `get(0)` throw.
     */
    public Size getPreviewSize(List<Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Size s : list) {
            // Example with th 1.78 and minWidth 1000: 640x480 fails on width, 1280x720 (ratio
            // 1.78) matches and is chosen over 1920x1080.
            if ((s.width >= minWidth) && matchesRatio(s, th)) {
                break;
            }
            i++;
        }
        if (i == list.size()) {
            i = 0;
        }
        return list.get(i);
    }

    public void logSupportedPreviewSizes(Camera.Parameters cameraParameters) {
        List<Size> sizes = cameraParameters.getSupportedPreviewSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Size size = sizes.get(i);
        }
    }

    /**
     * The test is `|width/height - th| <= 0.2`. For example, 1920x1080 is about 1.778, so th 1.6
     * matches with a gap of 0.178, and th 1.5 does not with a gap of 0.278.
     */
    public boolean matchesRatio(Camera.Size size, float th) {
        float sizeRatio = (float)size.width / (float)size.height;
        if (Math.abs(sizeRatio - th) <= 0.2) {
            return true;
        }

        return false;
    }

    /**
     * Same selection as `getPreviewSize`, applied to picture sizes; it also reorders the passed
     * list.
     */
    public Camera.Size getPictureSize(List<Size> list, float th, int minWidth) {
        Collections.sort(list, sizeComparator);
        int i = 0;
        for (Size s : list) {
            if ((s.width >= minWidth) && matchesRatio(s, th)) {
                break;
            }
            i++;
        }
        if (i == list.size()) {
            i = 0;
        }
        return list.get(i);
    }

    public void logSupportedPictureSizes(Camera.Parameters cameraParameters) {
        List<Size> sizes = cameraParameters.getSupportedPictureSizes();
        for (int i = 0; i < sizes.size(); i++) {
            Size size = sizes.get(i);
        }
    }

    public void logSupportedFocusModes(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        for (String mode : focusModes) {
        }
    }

    /**
     * Orders by width alone. Sizes of equal width compare as 0, and `Collections.sort` is stable,
     * so they keep the order the list gave them.
     */
    public class CameraSizeComparator implements Comparator<Camera.Size> {
        public int compareWidth(Size lhs, Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }

        }

        @Override
        public int compare(Size lhs, Size rhs) {
            return compareWidth(lhs,rhs);
        }
    }

}
