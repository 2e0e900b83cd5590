package I4;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

/**
 * Synthesizes gradient shadows for arcs and rectangles.
 */
public class a_2 {

  /**
   * Create a shadow painter configured using a black shadow color.
   */
  public a_2() {
    this(0xff000000);
  }

  /**
   * Create a shadow painter configured using the given color. Any alpha value
   * of the color is ignored and will be replaced with a progression through
   * alpha values.
   */
  public a_2(int shadowColor) {
    // Sets the three shadow shades d, e and f. Paint h gets color 0, so drawing with it shows
    // nothing.
    d(shadowColor);
    h.setColor(0);

    b = new Paint(Paint.DITHER_FLAG);
    b.setStyle(Paint.Style.FILL);
    c = new Paint(b);
  }

  /**
   * Draw a shadow for an arc filling (standard canvas angles). It's specified
   * in a form like Canvas.drawArc(). "concat" is concatenated before drawing
   * allowing the shadow to match the specified arc.
   */
  public void a(Canvas canvas, Matrix concat, RectF bounds, int radius,
                            float startAngle, float sweepAngle) {

    // A negative sweep draws an inner shadow. Its gradient goes from transparent toward the
    // strongest shade d at the edge; the outer gradient runs the other way.
    final boolean isInner = (sweepAngle < 0);
    final Path path = g;

    if (isInner) {
      // Fill with the shadow color (inverted gradient)
      k[0] = 0;
      k[1] = f;
      k[2] = e;
      k[3] = d;
    } else {
      // Clip out middle that we don't want to draw into.
      path.rewind();
      path.moveTo(bounds.centerX(), bounds.centerY());
      path.arcTo(bounds, startAngle, sweepAngle);
      path.close();

      // Grows bounds by radius on every side, so this changes the caller's RectF.
      final float expandAmount = -radius;
      bounds.inset(expandAmount, expandAmount);

      // Fill with the shadow color
      k[0] = 0;
      k[1] = d;
      k[2] = e;
      k[3] = f;
    }

    final float radii = bounds.width() / 2f;
    // Early out to prevent having 0 in the gradient
    if (radii <= 0) {
      return;
    }

    // Stops are 0, center, halfway to the edge, and 1. E.g. radii 50 and radius 10 give 0.8 and
    // 0.9.
    final float gradientCenter = 1-radius/radii;
    l[1] = gradientCenter;
    l[2] = (1-gradientCenter)/2f + gradientCenter;
    final Shader arcShader =
            new RadialGradient(bounds.centerX(), bounds.centerY(), radii,
                               k, l, Shader.
            TileMode.CLAMP);

    b.setShader(arcShader);
    canvas.save();
    canvas.concat(concat);
    // Squashes the circular gradient vertically so it fits non-square bounds.
    canvas.scale(1f, bounds.height() / bounds.width());
    if (!isInner) {
      // Keeps the shadow out of the arc area itself.
      canvas.clipPath(path, Region.Op.DIFFERENCE);
      canvas.drawPath(path, h);
    }
    canvas.drawArc(bounds, startAngle, sweepAngle, true, b);
    canvas.restore();
  }

  /**
   * Draw a shadow for a straight-lined rectangular area. "concat" is
   * concatenated before drawing allowing the shadow to match the specified
   * rectangle. The x direction of the rectangle is ignored as only a vertical
   * shadow is drawn.
   */
  public void b(Canvas canvas, Matrix concat, RectF boxBounds,
                               int radius) {
    // Extend the bounds downwards by the radius and move them up by the same amount.
    boxBounds.bottom += radius;
    // Moves the top up by radius while the bottom stays put, e.g. top 10, bottom 50, radius 5
    // gives top 5, bottom 50.
    boxBounds.offset(0, -radius);

    i[0] = f;
    i[1] = e;
    i[2] = d;
    final Shader linearShader =
            new LinearGradient(boxBounds.left, boxBounds.top, boxBounds.left,
                               boxBounds.bottom,
                               i, j, Shader.TileMode.CLAMP
            );

    c.setShader(linearShader);
    canvas.save();
    canvas.concat(concat);
    canvas.drawRect(boxBounds, c);
    canvas.restore();
  }

  public Paint c() {
    return a;
  }

  public void d(int shadowColor) {
    // Shades come from shadowColor with 68, 20 and 0; paint a uses the strongest.
    d = androidx.core.graphics.a_2.o(shadowColor, 68);
    e = androidx.core.graphics.a_2.o(shadowColor, 20);
    f = androidx.core.graphics.a_2.o(shadowColor, 0);
    a.setColor(d);
  }

  private final Path g = new Path();
  private final Paint h = new Paint();
  private final Paint a = new Paint();
  private final Paint b;
  private final Paint c;
  private int d;
  private int e;
  private int f;

  /**
   * Static and rewritten on every draw, so instances share them; draws must not overlap across
   * threads.
   */
  private static final int[] i = new int[3];
  private static final float[] j = new float[] { 0, 0.5f, 1 };
  private static final int[] k = new int[4];
  private static final float[] l = new float[] { 0, 0, 0.5f, 1 };

}
