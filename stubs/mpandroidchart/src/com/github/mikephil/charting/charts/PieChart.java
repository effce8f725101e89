/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, v3.1.0 API), written for this
 * project; not the library itself. Holds only the members the app uses.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws its data as a pie (or ring, with the hole) whose slices take the data set's colours, with each slice's
 * value and label on it, a centre text and a legend of the labels. A tap on a slice highlights it and reports it
 * to the listener; a tap on the highlighted slice or outside the pie clears it. The pie doesn't turn by dragging.
 * Angles are in degrees, clockwise from three o'clock; sizes set through the API are in dp.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private PieData data;
    private boolean usePercentValues;
    private final float[] extraOffsets = new float[4];
    private boolean drawHole = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private StaticLayout centerLayout;
    private float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;
    private float phaseY = 1f;
    private ValueAnimator animator;
    private float centerX, centerY, radius;
    private float tapX = -1f, tapY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws each value as its share of the total, in percent, instead of the value itself. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** Kept for the app's call: the pie doesn't turn by dragging, so there is no turn to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Radius of the half-transparent ring around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    /** The text in the middle; its spans (size, colour) are kept. */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        centerLayout = null;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
        invalidate();
    }

    /** Kept for the app's call: the pie doesn't turn by dragging. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    /** Slice label text size, in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** Grows the slices from nothing to their full size around the pie over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    /** Highlights the slices whose index is the highlight's x; null or empty clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    private boolean isHighlighted(int index) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h != null && (int) h.getX() == index) {
                    return true;
                }
            }
        }
        return false;
    }

    private float sweep(PieEntry e, float sum) {
        return sum > 0f && e.getValue() > 0f ? e.getValue() / sum * 360f * phaseY : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = density;
        if (data == null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(12f * d);
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float left = getPaddingLeft() + extraOffsets[0] * d;
        float top = getPaddingTop() + extraOffsets[1] * d;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * d;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * d;

        // legend: a colour square and the slice's label per entry
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(10f * d);
        float form = 8f * d;
        float formSpace = 5f * d;
        float line = textPaint.getFontSpacing();
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float legendW = 0f;
        float legendH = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float w = form + formSpace + textPaint.measureText(String.valueOf(entries.get(i).getLabel()));
            if (vertical) {
                legendW = Math.max(legendW, w);
                legendH += line + (i > 0 ? legend.getYEntrySpace() * d : 0f);
            } else {
                legendW += w + (i > 0 ? legend.getXEntrySpace() * d : 0f);
                legendH = line;
            }
        }
        Legend.LegendHorizontalAlignment ha = legend.getHorizontalAlignment();
        Legend.LegendVerticalAlignment va = legend.getVerticalAlignment();
        float lx = ha == Legend.LegendHorizontalAlignment.LEFT ? getPaddingLeft() + 5f * d
                : ha == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - getPaddingRight() - 5f * d - legendW
                : (getWidth() - legendW) / 2f;
        float ly = va == Legend.LegendVerticalAlignment.TOP ? getPaddingTop() + legend.getYOffset() * d
                : va == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - getPaddingBottom() - legend.getYOffset() * d - legendH
                : (getHeight() - legendH) / 2f;
        if (!legend.isDrawInsideEnabled() && !entries.isEmpty()) {
            if (vertical && ha == Legend.LegendHorizontalAlignment.LEFT) {
                left = Math.max(left, lx + legendW + 5f * d);
            } else if (vertical && ha == Legend.LegendHorizontalAlignment.RIGHT) {
                right = Math.min(right, lx - 5f * d);
            } else if (va == Legend.LegendVerticalAlignment.TOP) {
                top = Math.max(top, ly + legendH);
            } else if (va == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom = Math.min(bottom, ly);
            }
        }
        textPaint.setColor(legend.getTextColor());
        float x = lx;
        float y = ly;
        for (int i = 0; i < entries.size(); i++) {
            String label = String.valueOf(entries.get(i).getLabel());
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, paint);
            canvas.drawText(label, x + form + formSpace, y - textPaint.ascent(), textPaint);
            if (vertical) {
                y += line + legend.getYEntrySpace() * d;
            } else {
                x += form + formSpace + textPaint.measureText(label) + legend.getXEntrySpace() * d;
            }
        }

        float shift = set.getSelectionShift() * d;
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.min(right - left, bottom - top) / 2f - shift;
        if (radius <= 0f) {
            return;
        }
        float sum = data.getYValueSum();
        int visible = 0;
        for (PieEntry e : entries) {
            visible += e.getValue() > 0f ? 1 : 0;
        }
        float space = visible > 1 ? set.getSliceSpace() * d : 0f;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), sum);
            if (sweep > 0f) {
                float r = radius + (isHighlighted(i) ? shift : 0f);
                float gap = Math.min(sweep / 2f, (float) Math.toDegrees(space / r));
                oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        float hole = drawHole ? radius * holeRadius / 100f : 0f;
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, hole, paint);
        }

        // value (own formatter, size and colour) and label on the middle of each slice's ring
        float textRadius = drawHole ? (radius + hole) / 2f : radius * 0.7f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = sweep(e, sum);
            if (sweep > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float cx = centerX + textRadius * (float) Math.cos(mid);
                float cy = centerY + textRadius * (float) Math.sin(mid);
                textPaint.setTextSize(entryLabelTextSize * d);
                textPaint.setColor(entryLabelColor);
                // The label goes on the slice's midpoint and the value one line below it, the
                // reverse of MPAndroidChart, which draws the value first and the label under it.
                canvas.drawText(String.valueOf(e.getLabel()), cx, cy, textPaint);
                float value = usePercentValues ? e.getValue() / sum * 100f : e.getValue();
                textPaint.setTextSize(data.getValueTextSize() * d);
                textPaint.setColor(data.getValueTextColor());
                canvas.drawText(data.getValueFormatter().getFormattedValue(value), cx, cy + textPaint.getFontSpacing(), textPaint);
                Drawable icon = e.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    MPPointF offset = set.getIconsOffset();
                    float ir = textRadius + offset.y * d;
                    int ix = (int) (centerX + ir * (float) Math.cos(mid) + offset.x * d);
                    int iy = (int) (centerY + ir * (float) Math.sin(mid));
                    int hw = icon.getIntrinsicWidth() / 2;
                    int hh = icon.getIntrinsicHeight() / 2;
                    icon.setBounds(ix - hw, iy - hh, ix + hw, iy + hh);
                    icon.draw(canvas);
                }
            }
            angle += sweep;
        }

        if (drawCenterText && centerText.length() > 0) {
            int width = (int) Math.max(1f, (drawHole ? hole : radius) * 2f);
            if (centerLayout == null || centerLayout.getWidth() != width) {
                centerPaint.setTextSize(12f * d);
                centerPaint.setColor(Color.BLACK);
                centerLayout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            }
            canvas.save();
            canvas.translate(centerX - width / 2f, centerY - centerLayout.getHeight() / 2f);
            centerLayout.draw(canvas);
            canvas.restore();
        }

        if (description.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextSize(8f * d);
            textPaint.setColor(Color.BLACK);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - 5f * d,
                    getHeight() - getPaddingBottom() - 5f * d, textPaint);
        }
    }

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (float) ((a + 360.0) % 360.0);
    }

    /** Index of the slice under the point, or -1 when it is outside the pie or there is nothing to hit. */
    private int indexAt(float x, float y) {
        if (data == null || radius <= 0f || Math.hypot(x - centerX, y - centerY) > radius) {
            return -1;
        }
        float angle = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float sum = data.getYValueSum();
        float start = 0f;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), sum);
            if (sweep > 0f && angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            // Every release counts as a tap, however far the finger moved while pressed. In
            // MPAndroidChart, a tap comes only from its gesture detector, which ignores a press
            // that moved.
            case MotionEvent.ACTION_UP:
                tapX = event.getX();
                tapY = event.getY();
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Runs the click listener and, for a tap, selects the slice under it (see the class comment). */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (tapX < 0f) {
            return handled;
        }
        int index = indexAt(tapX, tapY);
        tapX = -1f;
        if (!highlightPerTap || data == null) {
            return handled;
        }
        if (index < 0 || isHighlighted(index)) {
            highlightValues(null);
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            PieEntry e = data.getDataSet().getEntries().get(index);
            Highlight h = new Highlight(index, 0, e.getValue());
            highlightValues(new Highlight[]{h});
            if (listener != null) {
                listener.onValueSelected(e, h);
            }
        }
        return true;
    }
}
