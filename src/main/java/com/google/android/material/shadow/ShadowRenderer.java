/*
 * Paints soft shadows with Canvas gradients. Three shades of one colour, with alphas 68, 20 and 0,
 * are built by setShadowColor. drawCornerShadow fills a pie wedge with a radial gradient.
 * drawEdgeShadow fills a rectangle with a vertical linear gradient. Each draw wraps its transform
 * in save and restore and builds a new shader from the current shades. Both draw methods change
 * the RectF they are given. The colour and position arrays are shared statics.
 */
package com.google.android.material.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Synthesizes gradient shadows for arcs and rectangles.
 */
public class ShadowRenderer {

  /**
   * Create a shadow painter configured using a black shadow color.
   */
  public ShadowRenderer() {
    // 0xff000000 is opaque black. Its alpha is replaced anyway.
    this(0xff000000);
  }

  /**
   * Create a shadow painter configured using the given color. Any alpha value
   * of the color is ignored and will be replaced with a progression through
   * alpha values.
   */
  public ShadowRenderer(int shadowColor) {
    // Sets the three shadow shades. transparentPaint gets color 0, so drawing with it shows
    // nothing.
    setShadowColor(shadowColor);
    transparentPaint.setColor(0);

    // A dithered fill paint. edgeShadowPaint copies its flag and style.
    cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
    cornerShadowPaint.setStyle(Paint.Style.FILL);
    edgeShadowPaint = new Paint(cornerShadowPaint);
  }

  /**
   * Draw a shadow for an arc filling (standard canvas angles). It's specified
   * in a form like Canvas.drawArc(). "concat" is concatenated before drawing
   * allowing the shadow to match the specified arc.
   */
  public void drawCornerShadow(Canvas canvas, Matrix concat, RectF bounds, int radius,
                            float startAngle, float sweepAngle) {

    // A negative sweep draws an inner shadow. Its gradient goes from transparent toward the
    // strongest shade at the edge; the outer gradient runs the other way.
    final boolean isInner = (sweepAngle < 0);
    // One Path is reused by every call. It holds the arc's wedge only in the outer case.
    final Path path = scratch;

    if (isInner) {
      // Fill with the shadow color (inverted gradient)
      cornerColors[0] = 0;
      cornerColors[1] = shadowEndColor;
      cornerColors[2] = shadowMiddleColor;
      cornerColors[3] = shadowStartColor;
    } else {
      // Clip out middle that we don't want to draw into.
      path.rewind();
      // Traces the same pie slice that drawArc with useCenter draws, so the clip below removes
      // exactly the arc's own area.
      path.moveTo(bounds.centerX(), bounds.centerY());
      path.arcTo(bounds, startAngle, sweepAngle);
      path.close();

      // Grows bounds by radius on every side, so this changes the caller's RectF.
      final float expandAmount = -radius;
      bounds.inset(expandAmount, expandAmount);

      // Fill with the shadow color
      cornerColors[0] = 0;
      cornerColors[1] = shadowStartColor;
      cornerColors[2] = shadowMiddleColor;
      cornerColors[3] = shadowEndColor;
    }

    // Half the width after any expansion: an outer arc with bounds 80 wide and radius 10 grows to
    // 100, which gives 50.
    final float radii = bounds.width() / 2f;
    // Early out to prevent having 0 in the gradient
    if (radii <= 0) {
      return;
    }

    // Stops are 0, center, halfway to the edge, and 1. E.g. radii 50 and radius 10 give 0.8 and
    // 0.9.
    final float gradientCenter = 1-radius/radii;
    cornerPositions[1] = gradientCenter;
    cornerPositions[2] = (1-gradientCenter)/2f + gradientCenter;
    // Between 0 and gradientCenter the colour ramps from transparent, and in the outer case that
    // part is clipped away. CLAMP keeps the last colour beyond the radius.
    final Shader arcShader =
            new RadialGradient(bounds.centerX(), bounds.centerY(), radii,
                               cornerColors, cornerPositions, Shader.
            TileMode.CLAMP);

    cornerShadowPaint.setShader(arcShader);
    canvas.save();
    canvas.concat(concat);
    // Squashes the circular gradient vertically so it fits non-square bounds.
    canvas.scale(1f, bounds.height() / bounds.width());
    if (!isInner) {
      // Keeps the shadow out of the arc area itself.
      canvas.clipPath(path, Region.Op.DIFFERENCE);
      // transparentPaint has colour 0, so this draws nothing visible.
      canvas.drawPath(path, transparentPaint);
    }
    canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerShadowPaint);
    // Drops the concat, the scale and the clip, so the caller's canvas state is unchanged.
    canvas.restore();
  }

  /**
   * Draw a shadow for a straight-lined rectangular area. "concat" is
   * concatenated before drawing allowing the shadow to match the specified
   * rectangle. The x direction of the rectangle is ignored as only a vertical
   * shadow is drawn.
   */
  public void drawEdgeShadow(Canvas canvas, Matrix concat, RectF boxBounds,
                               int radius) {
    // Extend the bounds downwards by the radius and move them up by the same amount.
    boxBounds.bottom += radius;
    // Moves the top up by radius while the bottom stays put, e.g. top 10, bottom 50, radius 5
    // gives top 5, bottom 50.
    boxBounds.offset(0, -radius);

    // The gradient runs from the invisible shade at the top to the strongest at the bottom. It
    // uses one x for both ends, so only y varies.
    edgeColors[0] = shadowEndColor;
    edgeColors[1] = shadowMiddleColor;
    edgeColors[2] = shadowStartColor;
    final Shader linearShader =
            new LinearGradient(boxBounds.left, boxBounds.top, boxBounds.left,
                               boxBounds.bottom,
                               edgeColors, edgePositions, Shader.TileMode.CLAMP
            );

    edgeShadowPaint.setShader(linearShader);
    canvas.save();
    canvas.concat(concat);
    canvas.drawRect(boxBounds, edgeShadowPaint);
    canvas.restore();
  }

  public Paint getShadowPaint() {
    // Returns the instance's own Paint. Its colour follows later setShadowColor calls.
    return shadowPaint;
  }

  public void setShadowColor(int shadowColor) {
    // Shades come from shadowColor with alphas 68, 20 and 0; shadowPaint uses the strongest.
    shadowStartColor = ColorUtils.setAlphaComponent(shadowColor, 68);
    shadowMiddleColor = ColorUtils.setAlphaComponent(shadowColor, 20);
    shadowEndColor = ColorUtils.setAlphaComponent(shadowColor, 0);
    // Shaders already on the corner and edge paints are not touched. Each draw builds new ones
    // from these fields.
    shadowPaint.setColor(shadowStartColor);
  }

  private final Path scratch = new Path();
  private final Paint transparentPaint = new Paint();
  private final Paint shadowPaint = new Paint();
  private final Paint cornerShadowPaint;
  private final Paint edgeShadowPaint;
  private int shadowStartColor;
  private int shadowMiddleColor;
  private int shadowEndColor;

  /**
   * Static and rewritten on every draw, so instances share them; draws must not overlap across
   * threads.
   */
  private static final int[] edgeColors = new int[3];
  private static final float[] edgePositions = new float[] { 0, 0.5f, 1 };
  private static final int[] cornerColors = new int[4];
  private static final float[] cornerPositions = new float[] { 0, 0, 0.5f, 1 };

}
