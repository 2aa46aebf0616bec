/*
 * Samples a width-by-height bit grid from an image by mapping each cell centre through a point
 * transform and reading the image pixel it lands on. The eight-point overload builds that
 * transform from two sets of four corners and then delegates. Each row is transformed in one batch
 * and passed to the base class check before its pixels are read, and failures surface as the
 * not-found exception.
 */
package com.walletconnect;

public final class DefaultGridSampler extends BaseGridSampler {
    @Override
    public BitGrid sampleGrid(BitGrid image, int width, int height, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x5, float y5, float x6, float y6, float x7, float y7, float x8, float y8) {
        return sampleGrid(image, width, height, PointTransform.fromQuadrilaterals(x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6, x7, y7, x8, y8));
    }

    @Override
    public BitGrid sampleGrid(BitGrid image, int width, int height, PointTransform transform) {
        try {
            // Non-positive dimensions are rejected before any grid is allocated.
            if (width <= 0 || height <= 0) {
                throw PatternNotFoundException.getInstance();
            }
            BitGrid bits = new BitGrid(width, height);
            // Points are stored as interleaved x,y pairs, so a row of width 3 needs 6 floats.
            int rowLength = width << 1;
            float[] points = new float[rowLength];
            for (int y = 0; y < height; y++) {
                float f = y + 0.5f;
                for (int x = 0; x < rowLength; x += 2) {
                    // Adding 0.5 targets cell centres: cell 2 in row 1 becomes (2.5, 1.5) before
                    // it is transformed.
                    points[x] = (x / 2) + 0.5f;
                    points[x + 1] = f;
                }
                transform.transformPoints(points);
                BaseGridSampler.checkPoints(image, points);
                for (int x = 0; x < rowLength; x += 2) {
                    try {
                        if (image.get((int) points[x], (int) points[x + 1])) {
                            bits.set(x / 2, y);
                        }
                    } catch (ArrayIndexOutOfBoundsException unused) {
                        throw PatternNotFoundException.getInstance();
                    }
                }
            }
            return bits;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged and unwrapped, including checked ones.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets the checked not-found exception pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
