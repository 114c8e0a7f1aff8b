/*
 * An Animation tilts a view about the horizontal axis through a fixed center, with the angle
 * moving linearly from a start value to an end value. initialize creates the Camera, and
 * applyTransformation uses it on every frame, so initialize has to run first.
 */
package com.elterel.hy.wsl.elterel.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipCardAnimation extends Animation {
    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private Camera mCamera;

    public FlipCardAnimation(float mFromDegrees, float mToDegrees, float centerX,
                             float centerY) {
        super();
        this.mFromDegrees = mFromDegrees;
        this.mToDegrees = mToDegrees;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        float degress = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;


        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();

        // save and restore return the camera to its prior state after each frame, so rotations do
        // not build up across frames.
        camera.save();
        camera.rotateX(degress);// 绕X轴旋转
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (centerX, centerY) rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);// 调整旋转中心对齐
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

}
