/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Description): the chart's description; no caller gives it a text, so nothing is drawn for it (not served here). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
