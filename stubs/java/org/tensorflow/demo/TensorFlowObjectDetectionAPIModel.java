/*
 * Stand-in for the palm-part detector: TensorFlow's object-detection demo class running the app's
 * model (AcNewPalmStart.TF_OD_API_MODEL_FILE) on TensorFlow's native runtime, neither of which can
 * run here. This one needs no model file. It finds the hand by its skin colour, takes the palm as
 * what is left of the hand once parts thinner than a fraction of its size are opened away, and the
 * fingers as the five largest pieces that the opening removed; the thumb is the finger at the end
 * of the row with the wider gap to its neighbour. The three lines get boxes in the palm, placed by
 * the palm box and the thumb's side. Labels: f1 (thumb) to f5, palm, life_line, wisdom_line,
 * love_line. A photo without enough skin-coloured pixels gives no detections.
 */
package org.tensorflow.demo;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TensorFlowObjectDetectionAPIModel implements Classifier {
    private static final int GRID = 96;

    /** modelFile is the model the real detector loads; this stand-in does not read it. */
    public static Classifier create(String modelFile) {
        return new TensorFlowObjectDetectionAPIModel();
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        List<Recognition> result = new ArrayList<>();
        float step = Math.max(1f, Math.max(bitmap.getWidth(), bitmap.getHeight()) / (float) GRID);
        int w = (int) (bitmap.getWidth() / step), h = (int) (bitmap.getHeight() / step);
        boolean[] skin = new boolean[w * h];
        int area = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                skin[y * w + x] = isSkin(bitmap.getPixel((int) (x * step), (int) (y * step)));
                if (skin[y * w + x]) area++;
            }
        }
        if (area < w * h / 50) return result;

        // Opening by a square of radius r: fingers are narrower than 2r+1, the palm is wider.
        int r = Math.max(1, Math.round((float) Math.sqrt(area) / 7));
        boolean[] notSkin = new boolean[w * h];
        for (int i = 0; i < notSkin.length; i++) notSkin[i] = !skin[i];
        int[] inside = distance(notSkin, w, h, true);
        boolean[] core = new boolean[w * h];
        for (int i = 0; i < core.length; i++) core[i] = inside[i] > r;
        int[] near = distance(core, w, h, false);
        boolean[] opened = new boolean[w * h];
        for (int i = 0; i < opened.length; i++) opened[i] = skin[i] && near[i] <= r;
        List<int[]> palms = components(opened, w, h);
        if (palms.isEmpty()) return result;
        int[] palm = palms.get(0);
        boolean[] palmMask = new boolean[w * h];
        for (int i = 4; i < palm.length; i++) palmMask[palm[i]] = true;

        boolean[] rest = new boolean[w * h];
        for (int i = 0; i < rest.length; i++) rest[i] = skin[i] && !opened[i];
        List<int[]> fingers = new ArrayList<>();
        for (int[] c : components(rest, w, h)) {
            if (c.length - 4 >= r * r && touches(c, palmMask, w, h) && fingers.size() < 5) fingers.add(c);
        }

        // Order the fingers by their angle around the palm centre, seen from the fingers' mean
        // direction, then start the names at the thumb's end.
        final float pcx = centre(palm, w, true), pcy = centre(palm, w, false);
        float ux = 0, uy = 0;
        for (int[] f : fingers) {
            ux += centre(f, w, true) - pcx;
            uy += centre(f, w, false) - pcy;
        }
        final float mx = ux, my = uy;
        Collections.sort(fingers, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Double.compare(angle(a), angle(b));
            }

            private double angle(int[] f) {
                float vx = centre(f, w, true) - pcx, vy = centre(f, w, false) - pcy;
                return Math.atan2(mx * vy - my * vx, mx * vx + my * vy);
            }
        });
        if (fingers.size() == 5 && gap(fingers, 3, 4, pcx, pcy, w) > gap(fingers, 0, 1, pcx, pcy, w)) {
            Collections.reverse(fingers);
        }
        for (int i = 0; i < fingers.size(); i++) {
            int[] f = fingers.get(i);
            result.add(new Recognition("f" + (i + 1), fill(f), box(f, step, bitmap)));
        }

        RectF p = box(palm, step, bitmap);
        result.add(new Recognition("palm", fill(palm), p));
        boolean thumbLeft = !fingers.isEmpty() && centre(fingers.get(0), w, true) < pcx;
        float pw = p.width(), ph = p.height();
        RectF love = thumbLeft ? new RectF(p.left + pw * 0.25f, p.top + ph * 0.12f, p.right, p.top + ph * 0.3f)
                : new RectF(p.left, p.top + ph * 0.12f, p.right - pw * 0.25f, p.top + ph * 0.3f);
        RectF wisdom = thumbLeft ? new RectF(p.left, p.top + ph * 0.3f, p.left + pw * 0.8f, p.top + ph * 0.5f)
                : new RectF(p.right - pw * 0.8f, p.top + ph * 0.3f, p.right, p.top + ph * 0.5f);
        RectF life = thumbLeft ? new RectF(p.left, p.top + ph * 0.25f, p.left + pw * 0.5f, p.bottom)
                : new RectF(p.right - pw * 0.5f, p.top + ph * 0.25f, p.right, p.bottom);
        result.add(new Recognition("life_line", cover(skin, life, step, w, h), life));
        result.add(new Recognition("wisdom_line", cover(skin, wisdom, step, w, h), wisdom));
        result.add(new Recognition("love_line", cover(skin, love, step, w, h), love));
        return result;
    }

    /** A common skin-colour rule for daylight photos. */
    private static boolean isSkin(int c) {
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b;
    }

    /** Chessboard distance of every cell to the nearest feature cell (two passes). */
    private static int[] distance(boolean[] feature, int w, int h, boolean outsideIsFeature) {
        int far = w + h, edge = outsideIsFeature ? 0 : far;
        int[] d = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int v = feature[y * w + x] ? 0 : far;
                if (v > 0) {
                    v = Math.min(v, 1 + (x > 0 ? d[y * w + x - 1] : edge));
                    v = Math.min(v, 1 + (y > 0 ? d[(y - 1) * w + x] : edge));
                    v = Math.min(v, 1 + (x > 0 && y > 0 ? d[(y - 1) * w + x - 1] : edge));
                    v = Math.min(v, 1 + (x < w - 1 && y > 0 ? d[(y - 1) * w + x + 1] : edge));
                }
                d[y * w + x] = v;
            }
        }
        for (int y = h - 1; y >= 0; y--) {
            for (int x = w - 1; x >= 0; x--) {
                int v = d[y * w + x];
                v = Math.min(v, 1 + (x < w - 1 ? d[y * w + x + 1] : edge));
                v = Math.min(v, 1 + (y < h - 1 ? d[(y + 1) * w + x] : edge));
                v = Math.min(v, 1 + (x < w - 1 && y < h - 1 ? d[(y + 1) * w + x + 1] : edge));
                v = Math.min(v, 1 + (x > 0 && y < h - 1 ? d[(y + 1) * w + x - 1] : edge));
                d[y * w + x] = v;
            }
        }
        return d;
    }

    /**
     * The 8-connected pieces of the mask, largest first. Each is {minX, minY, maxX, maxY, cell...}.
     */
    private static List<int[]> components(boolean[] mask, int w, int h) {
        List<int[]> list = new ArrayList<>();
        boolean[] seen = new boolean[w * h];
        int[] queue = new int[w * h];
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || seen[start]) continue;
            int n = 0, head = 0;
            queue[n++] = start;
            seen[start] = true;
            int minX = w, minY = h, maxX = 0, maxY = 0;
            while (head < n) {
                int i = queue[head++], x = i % w, y = i / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= w || ny >= h) continue;
                        int j = ny * w + nx;
                        if (mask[j] && !seen[j]) {
                            seen[j] = true;
                            queue[n++] = j;
                        }
                    }
                }
            }
            int[] c = new int[4 + n];
            c[0] = minX;
            c[1] = minY;
            c[2] = maxX;
            c[3] = maxY;
            System.arraycopy(queue, 0, c, 4, n);
            list.add(c);
        }
        Collections.sort(list, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return b.length - a.length;
            }
        });
        return list;
    }

    private static boolean touches(int[] c, boolean[] palm, int w, int h) {
        for (int k = 4; k < c.length; k++) {
            int x = c[k] % w, y = c[k] / w;
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    int nx = x + dx, ny = y + dy;
                    if (nx >= 0 && ny >= 0 && nx < w && ny < h && palm[ny * w + nx]) return true;
                }
            }
        }
        return false;
    }

    private static float centre(int[] c, int w, boolean xAxis) {
        float sum = 0;
        for (int k = 4; k < c.length; k++) sum += xAxis ? c[k] % w : c[k] / w;
        return sum / (c.length - 4);
    }

    private static double gap(List<int[]> fingers, int a, int b, float pcx, float pcy, int w) {
        double angleA = Math.atan2(centre(fingers.get(a), w, false) - pcy, centre(fingers.get(a), w, true) - pcx);
        double angleB = Math.atan2(centre(fingers.get(b), w, false) - pcy, centre(fingers.get(b), w, true) - pcx);
        double d = Math.abs(angleA - angleB);
        return d > Math.PI ? 2 * Math.PI - d : d;
    }

    private static float fill(int[] c) {
        return (c.length - 4) / (float) ((c[2] - c[0] + 1) * (c[3] - c[1] + 1));
    }

    private static RectF box(int[] c, float step, Bitmap bitmap) {
        return new RectF(c[0] * step, c[1] * step,
                Math.min(bitmap.getWidth(), (c[2] + 1) * step), Math.min(bitmap.getHeight(), (c[3] + 1) * step));
    }

    /** The share of skin cells in the box. */
    private static float cover(boolean[] skin, RectF box, float step, int w, int h) {
        int in = 0, all = 0;
        for (int y = (int) (box.top / step); y < Math.min(h, box.bottom / step); y++) {
            for (int x = (int) (box.left / step); x < Math.min(w, box.right / step); x++) {
                all++;
                if (skin[y * w + x]) in++;
            }
        }
        return all == 0 ? 0 : in / (float) all;
    }
}
