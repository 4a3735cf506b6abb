/*
 * Static helpers that clear a container and refill it either with a row of colored bars sized by
 * value or with columns of value-over-name labels. The bar methods give each bar equal width and
 * find the largest input. They draw that bar at full height and scale the others against it, using
 * dpToPx for the chart height and setBarHeight to write each height. The label methods build one
 * vertical LinearLayout per item, holding a value line above a localized name. Each call starts
 * with removeAllViews, so it replaces earlier content.
 */
package com.pribetec.construyefacilapp2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MaterialBarBuilder {
    /**
     * Converts dp to whole pixels by adding 0.5 and truncating, which rounds positive results to
     * the nearest pixel. For example, 150 dp at density 2.625 gives 393.75, then 394.25, then 394.
     */
    private static double dpToPx(double dp, Context context) {
        double density = (double) context.getResources().getDisplayMetrics().density;
        Double.isNaN(density);
        return (double) ((int) ((dp * density) + 0.5d));
    }

    /**
     * Writes into the ImageView's current LayoutParams object without calling setLayoutParams. The
     * change takes effect because callers run this before the ImageView is added and laid out.
     * scaledHeight is truncated to an int.
     */
    private static void setBarHeight(double maxIndex, double index, ImageView imageView, double fullHeight, double topGap, double scaledHeight) {
        // The bar at maxIndex gets the full bar space; every other bar gets scaledHeight.
        ViewGroup.LayoutParams layoutParams;
        int height;
        if (maxIndex - index == 0.0d) {
            layoutParams = imageView.getLayoutParams();
            height = (int) (fullHeight - topGap);
        } else {
            layoutParams = imageView.getLayoutParams();
            height = (int) scaledHeight;
        }
        layoutParams.height = height;
    }

    public static void showThreeBars(ViewGroup linearLayout, Context context, double firstValue, double secondValue, double thirdValue) {
        linearLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            // Width 0, height MATCH_PARENT (-1) and weight 1 give every bar the same width, and
            // setBarHeight later overwrites the height. The 16 dp margin is converted by
            // truncation rather than by dpToPx's rounding.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 16.0f);
            layoutParams.setMargins(margin, margin, margin, margin);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            double[] values = new double[]{firstValue, secondValue, thirdValue};
            double maxIndex = 0.0d;
            double maxValue = 0.0d;
            for (int i2 = 0; i2 < 3; i2++) {
                maxValue = Math.max(maxValue, values[i2]);
            }
            // maxIndex is the first position whose value equals the maximum, defaulting to 0. With
            // values 2, 6, 6 it becomes 1, so ties go to the earlier bar.
            if (firstValue - maxValue != 0.0d) {
                if (secondValue - maxValue == 0.0d) {
                    maxIndex = 1.0d;
                } else if (thirdValue - maxValue == 0.0d) {
                    maxIndex = 2.0d;
                }
            }
            // Example at density 2: fullHeight is 300 px, topGap 24 and barSpace 276. Values 3, 6,
            // 4 then give bars of 138, 276 and 184 px.
            double fullHeight = dpToPx(150.0d, context);
            double topGap = 0.08d * fullHeight;
            double barSpace = fullHeight - topGap;
            // The color marks the position: gray, yellow, then green.
            if (i == 0) {
                textView.setText(String.valueOf(firstValue));
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * firstValue) / maxValue);
                imageView.setBackgroundColor(Color.GRAY);
            } else if (i == 1) {
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * secondValue) / maxValue);
                imageView.setBackgroundColor(Color.YELLOW);
            } else if (i == 2) {
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * thirdValue) / maxValue);
                imageView.setBackgroundColor(Color.GREEN);
            }
            linearLayout.addView(imageView);
        }
    }

    public static void showFourBars(ViewGroup linearLayout, Context context, double firstValue, double secondValue, double thirdValue, double fourthValue) {
        linearLayout.removeAllViews();
        // Same steps as showThreeBars, with a fourth, blue bar and a 220 dp chart. At density 2
        // that is 440 px, and the tallest bar is (int)(440 − 35.2) = 404 px.
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 16.0f);
            layoutParams.setMargins(margin, margin, margin, margin);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams);
            double[] values = new double[]{firstValue, secondValue, thirdValue, fourthValue};
            double maxValue = 0.0d;
            for (int i2 = 0; i2 < 4; i2++) {
                maxValue = Math.max(maxValue, values[i2]);
            }
            double maxIndex;
            // Same first-match rule as showThreeBars, with the fourth value checked last.
            if (firstValue - maxValue != 0.0d) {
                if (secondValue - maxValue == 0.0d) {
                    maxIndex = 1.0d;
                } else if (thirdValue - maxValue == 0.0d) {
                    maxIndex = 2.0d;
                } else if (fourthValue - maxValue == 0.0d) {
                    maxIndex = 3.0d;
                } else {
                    maxIndex = 0.0d;
                }
            } else {
                maxIndex = 0.0d;
            }
            double fullHeight = dpToPx(220.0d, context);
            double topGap = 0.08d * fullHeight;
            double barSpace = fullHeight - topGap;
            if (i == 0) {
                textView.setText(String.valueOf(firstValue));
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * firstValue) / maxValue);
                imageView.setBackgroundColor(Color.GRAY);
            } else if (i == 1) {
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * secondValue) / maxValue);
                imageView.setBackgroundColor(Color.YELLOW);
            } else if (i == 2) {
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * thirdValue) / maxValue);
                imageView.setBackgroundColor(Color.GREEN);
            } else if (i == 3) {
                setBarHeight(maxIndex, i, imageView, fullHeight, topGap, (barSpace * fourthValue) / maxValue);
                imageView.setBackgroundColor(Color.BLUE);
            }
            linearLayout.addView(imageView);
        }
    }

    /**
     * Builds four equal-width columns in the display order cement, sand, gravel, water, which
     * reverses the parameter order. Each solid amount shows its value, a space, then unit; water
     * uses waterUnit instead.
     */
    public static void showMixDosageLabels(ViewGroup lyBarras, Context context, double water, double gravel, double sand, double cement, String unit, String waterUnit) {
        StringBuilder sb;
        lyBarras.removeAllViews();
        for (int i = 0; i < 4; i++) {
            // WRAP_CONTENT height (-2) makes each column as tall as its two lines, and width 0
            // with weight 1 keeps the columns equal.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 16.0f);
            layoutParams.setMargins(margin, margin, margin, margin);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            TextView textView2 = new TextView(context);
            textView2.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(layoutParams);
            if (i == 0) {
                textView2.setText(R.string.cemento);
                sb = new StringBuilder();
                sb.append(String.valueOf(cement));
                sb.append(" ");
                sb.append(unit);
                textView.setText(sb.toString());
            } else if (i == 1) {
                textView2.setText(R.string.arena);
                sb = new StringBuilder();
                sb.append(String.valueOf(sand));
                sb.append(" ");
                sb.append(unit);
                textView.setText(sb.toString());
            } else if (i == 2) {
                textView2.setText(R.string.Triturado);
                sb = new StringBuilder();
                sb.append(String.valueOf(gravel));
                sb.append(" ");
                sb.append(unit);
                textView.setText(sb.toString());
            } else {
                textView2.setText(R.string.agua);
                textView.setText(String.valueOf(water) + " " + waterUnit);
            }
            // Both lines use 12 sp, the default unit of setTextSize(float).
            textView.setTextSize(12.0f);
            textView2.setTextSize(12.0f);
            // The value line is added before the name, so each number sits above its label.
            linearLayout.addView(textView);
            linearLayout.addView(textView2);
            lyBarras.addView(linearLayout);
        }
    }

    /**
     * Builds three columns in the order bricks, cement, sand, each showing the bare number with no
     * unit above its localized name. The parameter order (sand, cement, bricks) is the reverse of
     * the display order.
     */
    public static void showMixValueLabels(ViewGroup lyBarras, Context context, double sand, double cement, double bricks) {
        lyBarras.removeAllViews();
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            int margin = (int) (context.getResources().getDisplayMetrics().density * 16.0f);
            layoutParams.setMargins(margin, margin, margin, margin);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            TextView textView2 = new TextView(context);
            textView2.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(layoutParams);
            if (i == 0) {
                textView2.setText(R.string.ladrillos);
                textView.setText(String.valueOf(bricks));
            } else if (i == 1) {
                textView2.setText(R.string.cemento);
                textView.setText(String.valueOf(cement));
            } else {
                textView2.setText(R.string.arena);
                textView.setText(String.valueOf(sand));
            }
            textView2.setTextSize(12.0f);
            textView.setTextSize(12.0f);
            linearLayout.addView(textView);
            linearLayout.addView(textView2);
            lyBarras.addView(linearLayout);
        }
    }
}
