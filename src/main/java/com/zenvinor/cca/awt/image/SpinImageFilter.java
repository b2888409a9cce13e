/*
 * Rotates an image by an angle about an origin as an AWT image filter. setDimensions sizes the
 * rotated bounding box and allocates sourcePixels, and the setPixels overloads collect incoming
 * pixels as default-model ARGB values. imageComplete then maps every destination pixel back into
 * the source and delivers the rotated image in one pass. The Filter methods compare filters and
 * interpolate between angles and origins.
 */
package com.zenvinor.cca.awt.image;

import com.zenvinor.cca.awt.media.Filter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageFilter;

public class SpinImageFilter
    extends ImageFilter implements Filter {

  private static double identityAngle = 0.0;
  private double angleRadians;
  /**
   * Cached by setAngleAtOrigin; every later corner and pixel mapping uses the angle from the last
   * call.
   */
  private double sinAngle;
  private double cosAngle;
  /**
   * Set in setDimensions: the source at 0,0 with its own size, and the bounding box of its rotated
   * corners.
   */
  private Rectangle sourceBounds;
  private Rectangle destBounds;
  private int originX;
  private int originY = 0;

  private ColorModel colorModel;
  /**
   * Row-major, sourceBounds.width per row; allocated in setDimensions, which must come before
   * setPixels.
   */
  private int[] sourcePixels;
  private int[] pixelBuffer;


  /**
   * Exact comparison of angle and origin; the other filter is cast to SpinImageFilter for its
   * origin.
   */
  public boolean matches(Filter otherFilter) {
    if((otherFilter.getAngle() ==
        this.angleRadians) &&
        ( (SpinImageFilter) otherFilter).getOriginX() ==
        this.originX &&
        ( (SpinImageFilter) otherFilter).getOriginY() ==
        this.originY)
      return true;
    return false;
  }

  public String toString() {
    return getFilterName() + ":" + (angleRadians * (180 / Math.PI))
        + " x: " + originX
        + " y: " + originY;
  }


  public String getFilterName() {
    return "spin";
  }

  public String getName() {
    return getFilterName();
  }

  /** The angle, in radians. */
  public double getValue() {
    return getAngle();
  }


  /**
   * Set the rotation angle and origin point at which the rotation is performed.
   * params:  angle - in degrees, Math.cos() and Math.sin() expect radians.
   * origin - point the rotation is about, relative to the rectangle where the source image
   * is displayed.
   */
  public void setAngleAtOrigin(double angle, Point origin) {
    angleRadians = (Math.PI / 180) * angle;
    cosAngle = Math.cos(angleRadians);
    sinAngle = Math.sin(angleRadians);
    colorModel = ColorModel.getRGBdefault();
    setOrigin(origin);
  }

  /**
   * Set the rotation angle, rotating about the point 0,0.
   */
  public void setAngle(double angle) {
    setAngleAtOrigin(angle, new Point(0, 0));
  }

  public SpinImageFilter(double angle, Point origin) {
    setAngleAtOrigin(angle, origin);
  }

  public SpinImageFilter(double angle) {
    setAngleAtOrigin(angle, new Point(0, 0));
  }

  public SpinImageFilter() {
    setAngleAtOrigin(0.0, new Point(0, 0));
  }


  /**
   * Moves from this angle toward end's by the fraction progress and rounds the interpolated
   * origin. From 30 to 90 degrees at 0.5 gives 60, and an origin going from 0,0 to 10,20 at 0.25
   * gives 3,5, since Math.round(2.5) is 3. The angle goes back to degrees because the constructor
   * takes degrees.
   */
  public Filter interpolate(double progress, Filter end) {

    //figure the angle
    double delta = Math.abs( ( (SpinImageFilter) end).getAngle() - angleRadians) *
        progress;
    double interAngle;
    if(angleRadians > ( (SpinImageFilter) end).getAngle())
      interAngle = angleRadians - delta;
    else
      interAngle = angleRadians + delta;
    interAngle = interAngle * (180 / Math.PI);

    int interX = originX + (int) Math.round(progress *
        ( ( (SpinImageFilter) end).getOriginX() - originX));
    int interY = originY + (int) Math.round(progress *
        ( ( (SpinImageFilter) end).getOriginY() - originY));
    SpinImageFilter interFilter = new SpinImageFilter(interAngle,
        new Point(interX, interY));
    return interFilter;
  }


  public int getOriginY() {
    return originY;
  }

  public int getOriginX() {
    return originX;
  }

  /**
   * Accessor for angle
   * returns radians
   */
  public double getAngle() {
    return angleRadians;
  }


  /**
   * Once the source image is complete, rotates the collected pixels into a new
   * pixelBuffer and passes it down with setPixels().
   */
  public void imageComplete(int pRenderStatus) {

    // Error and abort statuses pass straight through with no pixels.
    if( (pRenderStatus != ImageConsumer.IMAGEERROR) &&
        (pRenderStatus != ImageConsumer.IMAGEABORTED)) {
      double[] coord = new double[2];
      int SRC_W = sourceBounds.width, SRC_H = sourceBounds.height;
      int DEST_W = destBounds.width, DEST_H = destBounds.height;
      pixelBuffer = new int[DEST_W * DEST_H];
      // Walks the destination box, which may start at negative coordinates, mapping each point
      // back with nearest-neighbor rounding; points outside the source become 0, fully transparent
      // in the default ARGB model.
      int srcX = destBounds.x, srcY = destBounds.y;
      double[] realAddressLike = new double[2];
      int filterPixelIndex = 0;
      for (int j = 0; j < DEST_H; j++) {
        for (int i = 0; i < DEST_W; i++) {
          mapPixel(srcX + i, srcY + j, coord);
          int xp = (int) Math.round(coord[0]);
          int yp = (int) Math.round(coord[1]);
          if ( (xp < 0) || (xp >= SRC_W) || (yp < 0) || (yp >= SRC_H)) {
            pixelBuffer[filterPixelIndex++] = 0;
          } else {
            int realIndex = yp * SRC_W + xp;
            pixelBuffer[filterPixelIndex++] = sourcePixels[realIndex];
          }
        }
      }
      try {
        // Delivered as one block with the default RGB model, matching the ARGB values collected;
        // consumer exceptions are swallowed.
        consumer.setPixels(0, 0, DEST_W, DEST_H, colorModel, pixelBuffer, 0,
                           DEST_W);
        consumer.imageComplete(pRenderStatus);
      } catch (Exception e) {}
    } else {
      consumer.imageComplete(pRenderStatus);
    }
  }


  public void setPixels(int pX, int pY, int pW, int pH,
                        ColorModel pColorModel,
                        int[] pPixels, int pOff, int pScan) {
    // Copies a pW by pH block to pX, pY, skipping pScan - pW input entries and sourceBounds.width
    // - pW stored entries after each row. With a source 100 wide, a block at 10,2 that is five
    // wide starts at index 210 and its next row at 310.
    int startPix = pY * sourceBounds.width + pX;
    int startPixOffset = pOff;
    int inputStartIndex = 0;
    int incNextScan = pScan - pW;
    int incNext = sourceBounds.width - pW;
    for (int j = inputStartIndex; j < pH; j++) {
      for (int i = 0; i < pW; i++) {
        try {
          sourcePixels[startPix++] = pColorModel.getRGB(pPixels[startPixOffset++]);
        } catch (Exception e) {}
      }
      startPixOffset += incNextScan;
      startPix += incNext;
    }

  }

  public void setPixels(int pX, int pY, int pW, int pH,
                        ColorModel pColorModel,
                        byte[] pPixels, int pOff, int pScan) {
    int startPix = pY * sourceBounds.width + pX;
    int startPixOffset = pOff;
    int inputStartIndex = 0;
    int incNextScan = pScan - pW;
    int incNext = sourceBounds.width - pW;
    for (int j = inputStartIndex; j < pH; j++) {
      for (int i = 0; i < pW; i++) {
        try {
          // Masked to 0 to 255 so indices above 127 do not turn negative.
          sourcePixels[startPix++] = pColorModel.getRGB(pPixels[startPixOffset++] & 0xff);
        } catch (Exception e) {}
      }
      startPixOffset += incNextScan;
      startPix += incNext;
    }
  }


  /**
   * The default RGB model replaces the source's, since the output holds ARGB ints.
   */
  public void setColorModel(ColorModel pModel) {
    consumer.setColorModel(colorModel);
  }


  public void setDimensions(int pWidth, int pHeight) {
    sourceBounds = new Rectangle(0, 0, pWidth, pHeight);
    destBounds = new Rectangle(0, 0, pWidth, pHeight);
    computeBounds(destBounds);
    sourcePixels = new int[sourceBounds.width * sourceBounds.height];
    // The consumer gets the rotated bounding box size, not the source size.
    consumer.setDimensions(destBounds.width, destBounds.height);
  }


  /**
   * Rotates the rectangle's corners about the origin and offsets them by bnds.x, bnds.y. A 100 by
   * 50 rectangle at 0,0 with origin 0,0 at 90 degrees gives 0,0, 0,100, -50,100 and -50,0.
   */
  public Point[] computeCorners(Rectangle bnds) {
    Point[] corners = new Point[4];

    double aw = (double) (originX - bnds.width);
    double ah = (double) (originY - bnds.height);


    double p1x = (double) (originX);
    double p1y = (double) (originY);
    double p2x = aw;
    double p2y = (double) (originY);
    double p3x = aw;
    double p3y = ah;
    double p4x = (double) (originX);
    double p4y = ah;

//get the corners
    double oc1 = cosAngle * p1x - sinAngle * p1y;
    double or1 = sinAngle * p1x + cosAngle * p1y;

    double oc2 = cosAngle * p2x - sinAngle * p2y;
    double or2 = sinAngle * p2x + cosAngle * p2y;

    double oc3 = cosAngle * p3x - sinAngle * p3y;
    double or3 = sinAngle * p3x + cosAngle * p3y;

    double oc4 = cosAngle * p4x - sinAngle * p4y;
    double or4 = sinAngle * p4x + cosAngle * p4y;

    corners[0] = new Point( (int) Math.round(bnds.x + originX - oc1),
                             (int) Math.round(bnds.y + originY - or1));
    corners[1] = new Point( (int) Math.round(bnds.x + originX - oc2),
                             (int) Math.round(bnds.y + originY - or2));
    corners[2] = new Point( (int) Math.round(bnds.x + originX - oc3),
                             (int) Math.round(bnds.y + originY - or3));
    corners[3] = new Point( (int) Math.round(bnds.x + originX - oc4),
                             (int) Math.round(bnds.y + originY - or4));

    return corners;
  }

  /**
   * For the 90-degree example the box becomes x -50, y 0, width 50, height 100; width and height
   * are max minus min, without adding one.
   */
  public void computeBounds(Rectangle bnds) {
    Point[] corners = computeCorners(bnds);
    int minX = corners[0].x, minY = corners[0].y, maxX = corners[0].x,
        maxY = corners[0].y;

    for (int i = 1; i < 4; i++) {
      if (corners[i].x < minX)
        minX = corners[i].x;
      if (corners[i].x > maxX)
        maxX = corners[i].x;
      if (corners[i].y < minY)
        minY = corners[i].y;
      if (corners[i].y > maxY)
        maxY = corners[i].y;
    }

    bnds.x = minX;
    bnds.y = minY;
    bnds.width = (maxX - minX);
    bnds.height = (maxY - minY);
  }


  /**
   * The inverse of the computeCorners turn. At 90 degrees with origin 0,0, destination -10,30 maps
   * to source 30,10, which the forward turn sends back to -10,30. Each product is rounded on its
   * own.
   */
  private void mapPixel(int x, int y, double[] retVals) {
    double valx = x - originX;
    double valy = y - originY;
    retVals[0] = Math.round(valx * cosAngle) +
        Math.round(valy * sinAngle) + originX;
    retVals[1] = Math.round(valy * cosAngle) -
        Math.round(valx * sinAngle) + originY;

  }

  /**
   * @return true if the rotation angle is not zero, false for the identity
   * transform.
   */
  public boolean isRotated() {
    if (angleRadians == SpinImageFilter.identityAngle)
      return false;
    else
      return true;
  }

  /**
   * Set the origin of the spin coordinate system within the source image.  Default origin is zero,zero in image coordinates.
   */
  public void setOrigin(Point origin) {
    // Takes effect at the next setDimensions and imageComplete; bounds are not recomputed here.
    originX = origin.x;
    originY = origin.y;
  }



}
