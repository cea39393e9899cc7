/*
 * Draws a vertical strip of section labels along the right edge of a ListView and turns touches on
 * that strip into jumps to the matching list position. The labels and the mapping from section to
 * position come from the list's adapter when it implements SectionIndexer. The state and
 * fadeProgress fields are shared with AnimationHandler, which steps the fade on each scheduled
 * frame. bounds is only built in setSize, and both draw and the touch hit test read it, so the
 * host must size the bar before routing its drawing and touch events here.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class AlphabetSideBar
{
  /**
   * Strip rectangle in view coordinates, rebuilt on each setSize and null until the first call.
   */
  private RectF bounds;
  private float density;
  private Handler handler;
  private int height;
  private SectionIndexer indexer = null;
  private float indexWidth;
  ListView listView = null;
  private float minGap;
  private float padding;
  private boolean dragging;
  /**
   * Fade amount from 0 to 1, written by setState and AnimationHandler; draw scales the label alpha
   * by it.
   */
  float fadeProgress;
  /**
   * Section under the finger during a drag, or -1; any value of 0 or more makes draw paint the
   * large centred bubble.
   */
  private int selectedIndex;
  private String[] sections;
  private static final int STATE_FADING_IN = 1;
  
  private static final int STATE_HIDDEN = 0;
  static final int STATE_VISIBLE = 2;
  /**
   * One of the STATE_ constants, or 3, which setState also accepts and AnimationHandler treats as
   * a fade from full opacity down to zero.
   */
  int state;
  private int width;
  private float scaledDensity;
  
  /**
   * Reads the adapter's sections once, sizes the strip in density-independent units and starts the
   * fade-in; an adapter set on the list later is only seen through setAdapter.
   */
  public AlphabetSideBar(Context context, ListView list)
  {
	state = STATE_HIDDEN;
	selectedIndex = -1;
	dragging = false;
	sections = null;
	handler = new AnimationHandler(this);
  
    density = context.getResources().getDisplayMetrics().density;
    scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    
    listView = list;
    setAdapter(this.listView.getAdapter());
    
    // At density 2.0 the strip is 40 px wide, with 20 px padding and a 10 px gap.
    indexWidth = 20.0F * density;
    padding = 10.0F * density;
    minGap = 5.0F * density;
    
    show();
  }

  /**
   * Paints nothing while hidden or without sections; otherwise draws the selection bubble if there
   * is one, then each label centred in an equal slice of the strip.
   */
  @SuppressLint("ResourceAsColor")
  public void draw(Canvas canvas)
  {
	if (state == STATE_HIDDEN) return;
	Paint backgroundPaint = new Paint();
	backgroundPaint.setColor(Color.TRANSPARENT);
	backgroundPaint.setAlpha((int)(64.0F * fadeProgress));
	backgroundPaint.setAntiAlias(true);
	
	if ((sections == null) || (sections.length <= 0)) {
      return;
    }
    
    if (selectedIndex >= 0)
    {
    	Paint bubblePaint = new Paint();
    	bubblePaint.setColor(Color.BLACK);
    	bubblePaint.setAlpha(96);
    	bubblePaint.setAntiAlias(true);
    	bubblePaint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));
    
    	Paint bubbleTextPaint = new Paint();
    	bubbleTextPaint.setColor(Color.WHITE);
    	bubbleTextPaint.setAntiAlias(true);
    	bubbleTextPaint.setTextSize(50.0F * scaledDensity);
    	float textWidth = bubbleTextPaint.measureText(sections[selectedIndex]);
    	// The bubble is a square whose side is one text line height plus minGap on each side,
    	// centred in the whole view rather than in the strip.
    	float size = minGap * 2.0F + bubbleTextPaint.descent() - bubbleTextPaint.ascent();
    
    	RectF bubbleRect = new RectF((width - size) / 2.0F, (height - size) / 2.0F, (width - size) / 2.0F + size, (height - size) / 2.0F + size);
    
    	canvas.drawRoundRect(bubbleRect, 5.0F * density, 5.0F * density, bubblePaint);
    	canvas.drawText(sections[selectedIndex], (size - textWidth) / 2.0F + bubbleRect.left - 1.0F, bubbleRect.top + minGap - bubbleTextPaint.ascent() + 1.0F, bubbleTextPaint);
    }
    
    Paint indexPaint = new Paint();
    indexPaint.setColor(Color.parseColor("#ff13aa2f"));
    indexPaint.setFakeBoldText(true);
    // Label alpha follows the fade, so fadeProgress 0.5 gives alpha 127.
    indexPaint.setAlpha((int)(255.0F * fadeProgress));
    indexPaint.setAntiAlias(true);
    indexPaint.setTextSize(12.0F * scaledDensity);
    // Example: a 400 px strip with 20 px padding and 26 sections gives slices of 360/26, about
    // 13.8 px, and initialOffset centres each label vertically inside its slice.
    float heightPerSection = (bounds.height() - 2.0F * padding) / sections.length;
    float initialOffset = (heightPerSection - (indexPaint.descent() - indexPaint.ascent())) / 2.0F;
    
    for (int i = 0; i < sections.length; i++)
    {
    	float offset = (indexWidth - indexPaint.measureText(sections[i])) / 2.0F;
	    canvas.drawText(sections[i], offset + bounds.left, bounds.top + padding + i * heightPerSection + initialOffset - indexPaint.ascent(), indexPaint);
	    
	  }
  }

  /**
   * Returns true only for a down inside the strip or for any move during a drag, so the caller can
   * consume just those events; an up ends the drag and clears the bubble but returns false.
   */
  public boolean handleTouch(MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // Touches are ignored while the bar is hidden, or when the adapter gives no sections.
      if (state != STATE_HIDDEN && indexer != null && contains(event.getX(), event.getY()))
      {
        setState(STATE_VISIBLE);
        dragging = true;
        selectedIndex = getSectionForY(event.getY());
        // The list jumps to the first position of the section under the finger.
        listView.setSelection(indexer.getPositionForSection(selectedIndex));
        return true;
      }
      break;
    case MotionEvent.ACTION_UP:
      if (dragging)
      {
        dragging = false;
        selectedIndex = -1;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (dragging)
      {
        // Moves outside the strip keep the last selection but are still consumed.
        if (contains(event.getX(), event.getY()))
        {
          selectedIndex = getSectionForY(event.getY());
          listView.setSelection(indexer.getPositionForSection(selectedIndex));
        }
        return true;
      }
      break;
    default:
      break;
    }
    return false;
  }

  /**
   * Places the strip at the right edge, inset by padding on every side; the old size is not used.
   */
  public void setSize(int newWidth, int newHeight, int oldWidth, int oldHeight)
  {
	  width = newWidth;
	  height = newHeight;
	  bounds = new RectF(width - padding - indexWidth, padding, width - padding, height - padding);
  }

  public void show()
  {
    if (state == STATE_HIDDEN) {
      setState(STATE_FADING_IN);
    }
  }

  public void hide()
  {
  }

  /**
   * An adapter that is not a SectionIndexer leaves the current indexer and sections as they were;
   * getSections must return a String array or the cast throws.
   */
  public void setAdapter(Adapter adapter)
  {
    if (adapter instanceof SectionIndexer)
    {
      indexer = (SectionIndexer) adapter;
      sections = (String[]) indexer.getSections();
    }
  }

  /**
   * Values outside 0 to 3 are ignored. Hidden and visible cancel any pending frame, fading in
   * restarts from 0 at once, and 3 starts from full opacity with the first frame after 3000 ms.
   */
  void setState(int newState)
  {
    if ((newState >= 0) && (newState <= 3))
    {
    	state = newState;
    	switch (state)
    	{
	    	case STATE_HIDDEN:
	    		handler.removeMessages(0);
	    		break;
	    	case STATE_FADING_IN:
	    		fadeProgress = 0.0F;
	    		scheduleNextFrame(0L);
	    		break;
	    	case STATE_VISIBLE:
	    		handler.removeMessages(0);
	    		break;
	    	case 3:
	    		fadeProgress = 1.0F;
	    		scheduleNextFrame(3000L);
      }
    }
  }

  /**
   * Tests only the strip's left, top and bottom edges, so any x right of the left edge counts.
   */
  private boolean contains(float x, float y)
  {
    return (x >= bounds.left) && (y >= bounds.top) && (y <= bounds.top + bounds.height());
  }

  /**
   * Maps y to a section index clamped to 0 through length-1. Example: with strip top 20, padding
   * 20 and 13.8 px slices, y = 60 gives (60-20-20)/13.8 = 1.4, so section 1.
   */
  private int getSectionForY(float y)
  {
	  if ((sections == null) || (sections.length == 0)) {
      return 0;
    }
	  if (y < bounds.top + padding) {
      return 0;
    }
	  if (y >= bounds.top + bounds.height() - padding) {
      return sections.length - 1;
    }
	  return (int)((y - bounds.top - padding) / ((bounds.height() - 2.0F * padding) / sections.length));
  }

  /**
   * Removing any queued message first keeps at most one pending frame; the new one fires delay ms
   * from now on the uptime clock.
   */
  void scheduleNextFrame(long delay)
  {
    handler.removeMessages(0);
    handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
  }
}
