// Stand-in for the VusikView library view of this name: note images fall from the top while running.
package dyanamitechetan.vusikview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * While running, a runnable reposted every 16 ms moves each note down 3 dp and drops notes below
 * the view. With a 1-in-20 chance per frame it adds a random image just above the top, up to 12
 * notes. Detaching from the window stops the loop.
 */
public class VusikView extends View {

    private static final int MAX_NOTES = 12;

    /** One step a frame, on the view's handler, so a step waits for its time to come. */
    private static final long FRAME_MILLIS = 16;

    private final List<Note> notes = new ArrayList<>();

    private final Random random = new Random();

    private Drawable[] images = new Drawable[0];

    private boolean running;

    private final Runnable fall = new Runnable() {
        @Override
        public void run() {
            if (running) {
                step();
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public VusikView(Context context) {
        super(context);
    }

    public VusikView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void setImages(int[] resIds) {
        images = new Drawable[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            images[i] = getResources().getDrawable(resIds[i]);
        }
    }

    public void start() {
        notes.clear();
        resumeNotesFall();
    }

    public void pauseNotesFall() {
        running = false;
        removeCallbacks(fall);
    }

    public void resumeNotesFall() {
        if (!running) {
            running = true;
            postDelayed(fall, FRAME_MILLIS);
        }
    }

    private void step() {
        float speed = 3 * getResources().getDisplayMetrics().density;
        Iterator<Note> it = notes.iterator();
        while (it.hasNext()) {
            Note note = it.next();
            note.y += speed;
            if (note.y > getHeight()) {
                it.remove();
            }
        }
        if (images.length > 0 && notes.size() < MAX_NOTES && random.nextInt(20) == 0) {
            Drawable image = images[random.nextInt(images.length)];
            int x = random.nextInt(Math.max(1, getWidth() - image.getIntrinsicWidth()));
            notes.add(new Note(image, x, -image.getIntrinsicHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Note note : notes) {
            int y = (int) note.y;
            note.image.setBounds(note.x, y,
                    note.x + note.image.getIntrinsicWidth(), y + note.image.getIntrinsicHeight());
            note.image.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pauseNotesFall();
        super.onDetachedFromWindow();
    }

    private static final class Note {
        final Drawable image;
        final int x;
        float y;

        Note(Drawable image, int x, float y) {
            this.image = image;
            this.x = x;
            this.y = y;
        }
    }
}
