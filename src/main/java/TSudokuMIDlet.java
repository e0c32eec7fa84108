/*
 * Runs a Sudoku game as a MIDlet. The constructor picks a canvas implementation, starts a worker
 * thread and queues resource loading. Key and command handlers post one action at a time into a
 * one-slot mailbox, and the worker's run loop takes each action, updates the TBoard and draws into
 * an off-screen image. The worker then blocks until the canvas paint copies that image to the
 * screen. The field state moves from 0 to 1 (splash) to 2 (game), and paint, keyPressed and
 * destroyApp branch on it. Settings and the board go into a TConfig store in destroyApp and are
 * read back in the same order in loadResources.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * CommandListener serves the menu list and forms; Runnable is the worker loop that owns all board
 * updates and off-screen drawing.
 */
public class TSudokuMIDlet extends MIDlet implements CommandListener,
        Runnable {

    private static final int ACTION_TICK = 0;
    private static final int ACTION_START_LOADING = 1;
    private static final int ACTION_GAME_STARTED = 2;
    private static final int ACTION_UNUSED_3 = 3;
    private static final int ACTION_MOVE_LEFT = 10;
    private static final int ACTION_MOVE_RIGHT = 11;
    private static final int ACTION_MOVE_UP = 12;
    private static final int ACTION_MOVE_DOWN = 13;
    private static final int ACTION_FIRE = 14;
    private static final int ACTION_COLOR = 16;
    private static final int ACTION_HINT = 17;
    private static final int ACTION_SHOW_MENU = 18;
    private static final int ACTION_UNUSED_19 = 19;
    private static final int ACTION_UNUSED_20 = 20;
    /**
     * Shown on the splash screen and in the About form.
     */
    private String version = "1.1";
    private boolean midp2;
    private boolean fullCanvasAvailable;
    private Thread thread;
    private Display display;
    private TCanvasInit canvasInit;
    /**
     * 0 before the first paint, 1 while the splash is drawn, 2 once loading is done and the game
     * frame is painted.
     */
    private int state = 0;
    private TFont[] fonts;
    private Image[] snowImages;
    private Image[] digitImages;
    private TConfig config;
    private Image splashImage;
    private TSprite[] snowflakes;
    private TBoard board;
    /**
     * pendingAction and pendingArg form the mailbox, written by setAction and read by takeAction
     * under this object's lock.
     */
    private int pendingAction;
    private boolean gameInProgress;
    private Image separatorImage;
    private int screenHeight;
    private int screenWidth;
    private int pendingArg;
    /**
     * Graphics of frameBuffer; the board draws every frame here before presentFrame hands it to
     * the canvas.
     */
    private Graphics backBuffer;
    /**
     * lastAction and lastArg keep the action just taken; the FIRE case reads lastArg as the digit
     * to set.
     */
    private int lastAction;
    /**
     * Cleared whenever the menu or a form is shown and set by ACTION_GAME_STARTED, so idle ticks
     * redraw only during play.
     */
    private boolean repaintEnabled;
    private long tickCount;
    /**
     * Set by any key press, even before the game starts, to cut the splash delay short.
     */
    private boolean anyKeyPressed;
    private int gameNumber;
    private int startCount;
    private int lastArg;
    private Image frameBuffer;
    /**
     * True while a drawn frame waits to be copied by drawFrame; guarded by frameBuffer's monitor.
     */
    private boolean frameReady;
    /**
     * Seconds accumulated before the current run; startTime is zero when no game was started in
     * this run, otherwise the time the running part is counted from.
     */
    private int elapsedSeconds;
    private long startTime;
    private boolean animationOn;
    private int reserved;
    private Command selectCommand;
    private List menuList;
    private Command playCommand;
    private Command backCommand;
    private Form newGameForm;
    private TextField numberField;
    private Form infoForm;
    private static final String[] MENU_ITEMS = { "Continue game", "New game",
            "Game details", "Date & time", "Help", "About", "Exit" };
    private Displayable previousDisplayable;
    private String unusedText;
    private boolean unused;
    /**
     * Time the menu or a form was last shown, used by commandAction to drop selections that arrive
     * within 400 ms.
     */
    private long menuOpenTime;
    /**
     * Longest board repaint seen, in milliseconds, shown in the Date and Time form.
     */
    private long maxPaintTime = 0;
    /**
     * Label and description pairs; showHelp consumes two entries per line.
     */
    private static final String[] HELP_ITEMS = {
            "Dial, Left softkey: ",
            "Main menu",
            "Key #: ",
            "Animation on/off",
            "Key *: ",
            "Hint show/hide",
            "Key 1-9: ",
            "Set digit 1-9",
            "Key 0: ",
            "Color scheme"
    };

    public TSudokuMIDlet() {
        fullCanvasAvailable = false;
        midp2 = false;
        try {
            String profiles = System.getProperty("microedition.profiles");
            // Any "2" after the first character marks MIDP 2, for example "MIDP-2.0" (index 5). A
            // missing property throws and is caught, leaving both flags false.
            midp2 = profiles.indexOf("2") > 0;
            // This lookup comes after midp2 is set, so a failed lookup only leaves
            // fullCanvasAvailable false.
            Class.forName("com.nokia.mid.ui.FullCanvas");
            // all ok
            fullCanvasAvailable = true;
        } catch (Throwable e) {
        }
        this.display = Display.getDisplay(this);
        try {
            Class cls;
            // The canvas class is loaded by name, so the vendor-specific canvas class is only
            // touched when its base class exists.
            if (fullCanvasAvailable) {
                cls = Class.forName("TNokiaCanvas");
            } else {
                cls = Class.forName("TCanvas");
            }
            canvasInit = (TCanvasInit) cls.newInstance();
            canvasInit.setMidlet(this);
            this.display.setCurrent(canvasInit.getCanvas());
            canvasInit.getCanvas().repaint();
        } catch (Throwable se) {
            System.out.println("Canvas init error: " + se);
        }
        // The worker starts before the loading action is posted, so its first pass may be an idle
        // tick that only sleeps 100 ms.
        thread = new Thread(this);
        thread.start();
        setAction(ACTION_START_LOADING, 0);
    }

    public void commandAction(Command c, Displayable d) {
        // The 400 ms guard below keeps a key press that opened the menu from also selecting an
        // entry.
        if (d == menuList) {
            // ignore selections arriving right after the menu was shown
            if (menuOpenTime + 400 > System.currentTimeMillis())
                return;
            switch (menuList.getSelectedIndex()) {
            case 1:
                showNewGame();
                break;
            // Continue resumes only a game in progress; without one it falls back to the New Game
            // form.
            case 0:
                if (gameInProgress) {
                    setAction(ACTION_GAME_STARTED, 0);
                } else {
                    showNewGame();
                }
                break;
            case 2:
                showGameDetails();
                break;
            case 3:
                showDateTime();
                break;
            case 4:
                showHelp();
                break;
            case 5:
                showAbout();
                break;
            case 6:
                // The state is saved before the MIDlet reports itself destroyed.
                destroyApp(true);
                notifyDestroyed();
                break;
            }
        }
        if (d == newGameForm) {
            if (c == backCommand) {
                showMenu();
                return;
            }
            // The board is refilled with the clamped count and the timer restarts from zero before
            // the game screen is requested.
            if (c == playCommand) {
                // The field takes at most two digits, and the count is clamped to 10–70, so 5
                // becomes 10 and 99 becomes 70. An empty field plays the default 40.
                int cnt = 40;
                try {
                    cnt = Integer.parseInt(numberField.getString());
                } catch (NumberFormatException e) {
                }
                if (cnt < 10) {
                    cnt = 10;
                }
                if (cnt > 70) {
                    cnt = 70;
                }
                board.fill(cnt);
                elapsedSeconds = 0;
                startTime = System.currentTimeMillis();
                gameInProgress = true;
                setAction(ACTION_GAME_STARTED, 0);
            }
            return;
        }
        // Info forms only carry Back, so any command returns to the menu.
        if (d == infoForm) {
            showMenu();
        }
    }

    /**
     * Builds ten 10x10 icons, one for each count from 0 to 9. Each icon has a white background
     * with dark lines at 0, 3, 6 and 9 that form a 3x3 grid, and then n green 2x2 dots filled
     * column by column. For n = 4, column 0 gets three dots and column 3 gets one; after that k is
     * 0 and every inner loop breaks.
     */
    private void createDigitImages() {
        digitImages = new Image[10];
        for (int n = 0; n < 10; n++) {
            Image img = Image.createImage(10, 10);
            Graphics g = img.getGraphics();
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, 9, 9);
            g.setColor(0x00400000);
            for (int i = 0; i < 10; i += 3) {
                g.fillRect(i, 0, 1, 10);
            }
            for (int i = 0; i < 10; i += 3) {
                g.fillRect(0, i, 9, 1);
            }
            int k = n;
            g.setColor(0x0000FF00);
            for (int i = 0; i < 10; i += 3) {
                for (int j = 0; j < 10; j += 3) {
                    if (k > 0) {
                        g.fillRect(i + 1, j + 1, 2, 2);
                        k--;
                    } else {
                        break;
                    }
                }
            }
            digitImages[n] = img;
        }
    }

    private void sleepMillis(int n) {
        try {
            Thread.sleep(n);
        } catch (Exception e) {
        }
    }

    /**
     * Saves only when state is 2, which is after loading has finished.
     */
    public void destroyApp(boolean u) {
        try {
            if (state == 2) {
                // The store is deleted and reopened so the records appended below come in the same
                // order that loadResources reads them back from index 1.
                config = new TConfig("sudoku");
                config.delete();
                config.open();
                config.setRecord(-1, gameNumber);
                config.setRecord(-1, startCount);
                // With the timer running, the seconds since startTime are added. For example, 120
                // stored seconds plus a game started 45 s ago saves 165.
                if (startTime == 0) {
                    config.setRecord(-1, elapsedSeconds);
                } else {
                    config.setRecord(-1, elapsedSeconds +
                            (int) ((System.currentTimeMillis() - startTime) / 1000));
                }
                config.setRecord(-1, animationOn ? 1 : 0);
                config.setRecord(-1, gameInProgress ? 1 : 0);
                board.saveData(config);
                config.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Snowflakes are passed only when animation is on. The paint time is measured before
     * presentFrame, which blocks until the canvas has shown the frame.
     */
    private void repaintBoard() {
        long t = System.currentTimeMillis();
        if (animationOn) {
            board.repaint(backBuffer, snowflakes);
        } else {
            board.repaint(backBuffer, null);
        }
        t = System.currentTimeMillis() - t;
        if (t > maxPaintTime)
            maxPaintTime = t;
        presentFrame();
    }

    /**
     * The screen size comes from the clip of this paint; createSnow and the frame buffer in run
     * later use these values.
     */
    private void drawSplash(Graphics g) {
        screenWidth = g.getClipWidth();
        screenHeight = g.getClipHeight();
        // A clip height of 144 with the full canvas available is treated as a height of 208.
        if (screenHeight == 144 && fullCanvasAvailable) {
            screenHeight = 208;
        }
        g.setColor(0x00FFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (splashImage != null) {
            // Subtraction binds tighter than the shift, so this centers the image. A width of 176
            // and an image width of 100 give x = 38.
            g.drawImage(splashImage, screenWidth - splashImage.getWidth() >> 1,
                    screenHeight - splashImage.getHeight() >> 1,
                    Graphics.TOP | Graphics.LEFT);
        }
        Font fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        g.setFont(fnt);
        String s = "Sudoku " + version;
        int w = fnt.stringWidth(s);
        int x = screenWidth - w >> 1;
        int y = 8;
        // The one-pixel yellow shadow is drawn only over a splash image.
        if (splashImage != null) {
            g.setColor(0x00FFFF00);
            g.drawString(s, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
        fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        g.setFont(fnt);
        int h = fnt.getHeight();
        s = "www.puzzlesoft.example";
        w = fnt.stringWidth(s);
        x = screenWidth - w >> 1;
        // The second line sits 2 pixels above the bottom edge.
        y = screenHeight - h - 2;
        if (splashImage != null) {
            g.setColor(0x00FFFF00);
            g.drawString(s, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Runs from paint on the UI thread. The flag is cleared and the worker notified even when no
     * frame was pending, so any paint releases a worker waiting in presentFrame.
     */
    private void drawFrame(Graphics g) {
        synchronized (frameBuffer) {
            if (frameReady) {
                g.drawImage(frameBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            frameReady = false;
            frameBuffer.notify();
        }
    }

    /**
     * Pads single digits only: 7 gives "07", and 123 stays "123".
     */
    private String twoDigits(int n) {
        String s = "";
        if (n < 10) {
            s = "0";
        }
        return s + Integer.toString(n);
    }

    /**
     * One-slot mailbox shared with setAction under this object's lock. A second setAction before
     * the worker takes the first overwrites it. Resetting to ACTION_TICK makes the next loop a tick
     * when nothing new arrives.
     */
    private synchronized int takeAction() {
        lastAction = pendingAction;
        lastArg = pendingArg;
        pendingAction = ACTION_TICK;
        return lastAction;
    }

    /**
     * Splits the total into hours, minutes and seconds; for example, 3725 s gives "01:02:05".
     * Hours are not capped.
     */
    private String elapsedText() {
        int s = elapsedSeconds + (startTime == 0 ? 0
                : (int) ((System.currentTimeMillis() - startTime) / 1000));
        String stime = twoDigits(s / 3600) + ":";
        s = s % 3600;
        stime += twoDigits(s / 60) + ":";
        s = s % 60;
        stime += twoDigits(s);
        return stime;
    }

    private void loadResources() {
        // Resetting to 0 and repainting lets the first paint flip state to 1, which the loop below
        // waits on for up to 1 s.
        state = 0;
        canvasInit.getCanvas().repaint();
        // A missing image leaves its field null; drawSplash then draws only the text.
        try {
            splashImage = Image.createImage("/splash.png");
            separatorImage = Image.createImage("/point.png");
            createDigitImages();
        } catch (Exception e) {
        }
        for (int n = 0; n < 10 && state != 1; n++) {
            sleepMillis(100);
        }
        // Full-screen mode is requested only on MIDP 2 without the vendor canvas. The repaint
        // after it draws the splash and records the screen size.
        if (midp2 && !fullCanvasAvailable)
            canvasInit.setScreenMode(true);
        canvasInit.getCanvas().repaint();
        try {
            snowImages = new Image[4];
            for (int k = 0; k < 4; k++) {
                snowImages[k] = Image.createImage("/snow" + k + ".png");
            }
        } catch (Exception e) {
        }
        try {
            fonts = new TFont[8];
            fonts[0] = new TFont(1, new int[] { 0x0205, 0x0106, 0x0106, 0x0007,
                    0x0206, 0x0106, 0x0106, 0x0106, 0x0006 });
            fonts[1] = new TFont(2, new int[] { 0x0206, 0x0107, 0x0107, 0x0107,
                    0x0107, 0x0107, 0x0107, 0x0107, 0x0007 });
            fonts[2] = new TFont(3, new int[] { 0x0306, 0x0107, 0x0207, 0x0207,
                    0x0207, 0x0107, 0x0207, 0x0207, 0x0007 });
            fonts[3] = new TFont(4, new int[] { 0x0306, 0x0108, 0x0208, 0x0108,
                    0x0208, 0x0108, 0x0207, 0x0208, 0x0008 });
            fonts[4] = new TFont(5, new int[] { 0x0307, 0x0109, 0x0109, 0x0109,
                    0x0109, 0x0209, 0x0109, 0x0109, 0x0009 });
            fonts[5] = new TFont(6, new int[] { 0x0309, 0x010B, 0x010B, 0x010B,
                    0x000B, 0x010B, 0x010B, 0x000B, 0x000B });
            fonts[6] = new TFont(7, new int[] { 0x040A, 0x020D, 0x020D, 0x020D,
                    0x030C, 0x030C, 0x030C, 0x010C, 0x000D });
            fonts[7] = new TFont(8, new int[] { 0x050C, 0x040F, 0x030E, 0x0210,
                    0x030F, 0x030F, 0x030E, 0x040E, 0x000E });
            // config.index is the read cursor, advanced after each read. The defaults make a first
            // run start with animation on and no saved game.
            config = new TConfig("sudoku");
            config.open();
            config.index = 1;
            gameNumber = config.getRecord(config.index++, 0);
            startCount = config.getRecord(config.index++, 0);
            elapsedSeconds = config.getRecord(config.index++, 0);
            animationOn = config.getRecord(config.index++, 1) == 1;
            gameInProgress = config.getRecord(config.index++, 0) == 1;
            board = new TBoard();
            // The board is restored only when a game was in progress.
            if (gameInProgress)
                board.loadData(config);
            config.close();
        } catch (Exception e) {
            System.out.println("cfg io error: " + e.getClass());
        }
    }

    /**
     * Creates 20 sprites, five for each of the four snow images, each bounded by the screen size
     * from drawSplash. Any failure is swallowed.
     */
    private void createSnow() {
        try {
            snowflakes = new TSprite[20];
            Random rnd = new Random();
            int n = 0;
            for (int j = 0; j < 4; j++) {
                for (int i = 0; i < 5; i++) {
                    snowflakes[n++] = new TSprite(snowImages[j], screenWidth,
                            screenHeight, rnd);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * code is matched against Canvas key codes and key against Canvas game actions. Before state
     * 2, a press is only recorded.
     */
    public synchronized void keyPressed(int code, int key) {
        anyKeyPressed = true;
        if (state != 2)
            return;
        switch (code) {
        // These two codes open the menu only on MIDP 2.
        case 21:
        case 22:
            if (midp2)
                showMenu();
            break;
        // For these codes, up and down still move the cursor and any other game action opens the
        // menu.
        case -1:
        case -6:
        case -7:
        case -10:
        case -11:
            switch (key) {
            case Canvas.UP:
                setAction(ACTION_MOVE_UP, 0);
                break;
            case Canvas.DOWN:
                setAction(ACTION_MOVE_DOWN, 0);
                break;
            default:
                showMenu();
            }
            break;
        // Number keys skip the game-action switch, so a digit key that the device also maps to a
        // direction sets a digit instead of moving.
        case Canvas.KEY_POUND:
        case Canvas.KEY_STAR:
        case Canvas.KEY_NUM0:
        case Canvas.KEY_NUM1:
        case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3:
        case Canvas.KEY_NUM4:
        case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6:
        case Canvas.KEY_NUM7:
        case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
            break;
        default:
            // FIRE from a navigation key carries argument 0.
            switch (key) {
            case Canvas.UP:
                setAction(ACTION_MOVE_UP, 0);
                return;
            case Canvas.DOWN:
                setAction(ACTION_MOVE_DOWN, 0);
                return;
            case Canvas.LEFT:
                setAction(ACTION_MOVE_LEFT, 0);
                return;
            case Canvas.RIGHT:
                setAction(ACTION_MOVE_RIGHT, 0);
                return;
            case Canvas.FIRE:
                setAction(ACTION_FIRE, 0);
                return;
            }
        }
        // Key 0 switches the colour scheme, and 1–9 fire with that digit as the argument.
        switch (code) {
        case Canvas.KEY_POUND:
            // Animation is toggled directly without an action and shows on the next repaint.
            animationOn = !animationOn;
            break;
        case Canvas.KEY_STAR:
            setAction(ACTION_HINT, 0);
            break;
        case Canvas.KEY_NUM0:
            setAction(ACTION_COLOR, 0);
            break;
        case Canvas.KEY_NUM9:
            setAction(ACTION_FIRE, 9);
            break;
        case Canvas.KEY_NUM8:
            setAction(ACTION_FIRE, 8);
            break;
        case Canvas.KEY_NUM7:
            setAction(ACTION_FIRE, 7);
            break;
        case Canvas.KEY_NUM6:
            setAction(ACTION_FIRE, 6);
            break;
        case Canvas.KEY_NUM5:
            setAction(ACTION_FIRE, 5);
            break;
        case Canvas.KEY_NUM4:
            setAction(ACTION_FIRE, 4);
            break;
        case Canvas.KEY_NUM3:
            setAction(ACTION_FIRE, 3);
            break;
        case Canvas.KEY_NUM2:
            setAction(ACTION_FIRE, 2);
            break;
        case Canvas.KEY_NUM1:
            setAction(ACTION_FIRE, 1);
            break;
        }
    }

    /**
     * Shares this object's lock with keyPressed and setAction. The first paint in state 0 draws
     * nothing and only signals loadResources that the canvas is visible.
     */
    public synchronized void paint(Graphics g) {
        switch (state) {
        case 0:
            state = 1;
            break;
        case 1:
            drawSplash(g);
            break;
        default:
            drawFrame(g);
        }
    }

    public void pauseApp() {
    }

    /**
     * A newer call overwrites an action the worker has not yet taken.
     */
    private synchronized void setAction(int act, int arg) {
        pendingAction = act;
        pendingArg = arg;
    }

    public void run() {
        for (;;) {
            if (!thread.isAlive())
                break;
            switch (takeAction()) {
            case ACTION_START_LOADING: {
                loadResources();
                // The splash stays up to 2 s more, ended early by any key.
                for (int n = 0; n < 10; n++) {
                    sleepMillis(200);
                    if (anyKeyPressed)
                        break;
                }
                startCount++;
                // The splash image is dropped and the off-screen buffer is made at screen size
                // before state 2 lets paint copy frames. The fonts are handed to the board and
                // then released.
                splashImage = null;
                createSnow();
                frameBuffer = Image.createImage(screenWidth, screenHeight);
                backBuffer = frameBuffer.getGraphics();
                state = 2;
                board.setFont(screenWidth, screenHeight, fonts);
                fonts = null;
                // The menu is posted as an action, so it opens on a later pass of this loop.
                setAction(ACTION_SHOW_MENU, 0);
                break;
            }
            case ACTION_GAME_STARTED:
                // Turning repaintEnabled on lets idle ticks keep redrawing the board.
                tickCount = 1000;
                repaintEnabled = true;
                gameNumber = lastArg;
                repaintBoard();
                break;
            case ACTION_TICK: {
                // Aims for a 100 ms period: a 30 ms paint sleeps 70 ms, while a 150 ms paint
                // sleeps another 150 ms. Nothing is drawn while a form or the menu is current.
                int interval = 100;
                long t = System.currentTimeMillis();
                if (repaintEnabled &&
                        display.getCurrent() == canvasInit.getCanvas()) {
                    repaintBoard();
                    t = System.currentTimeMillis() - t;
                    if (t < 100) {
                        interval = 100 - (int) t;
                    } else {
                        interval = (int) t;
                    }
                }
                sleepMillis(interval);
                tickCount++;
                break;
            }
            case ACTION_MOVE_LEFT:
                board.moveLeft();
                repaintBoard();
                break;
            case ACTION_MOVE_RIGHT:
                board.moveRight();
                repaintBoard();
                break;
            case ACTION_MOVE_UP:
                board.moveUp();
                repaintBoard();
                break;
            case ACTION_MOVE_DOWN:
                board.moveDown();
                repaintBoard();
                break;
            case ACTION_FIRE:
                board.fire(lastArg);
                repaintBoard();
                break;
            case ACTION_HINT:
                board.setHint(2);
                repaintBoard();
                break;
            case ACTION_COLOR:
                board.setColor(1);
                repaintBoard();
                break;
            case ACTION_SHOW_MENU:
                showMenu();
            }
        }
    }

    private void showAbout() {
        infoForm = new Form("About");
        infoForm
                .append(new StringItem("Version: ", "Sudoku " + version + "  \n"));
        infoForm.append(separatorImage);
        infoForm.append(new StringItem("Author: ",
                "Jane Doe, 2003-2006  \n"));
        infoForm.append(new StringItem("WWW: ", "www.puzzlesoft.example  \n"));
        infoForm.append(new StringItem("Email: ", "info@puzzlesoft.example  \n"));
        showForm(infoForm, null);
    }

    private void showGameDetails() {
        infoForm = new Form("Game details");
        infoForm.append(new StringItem("Level: ", board.getLevel() + "  \n"));
        infoForm.append(separatorImage);
        infoForm.append(new StringItem("Cells to be solved: ", board
                .getRemainCells()
                + "  \n"));
        infoForm.append(new StringItem("Solved cells: ", board.getSolvedCells()
                + "  \n"));
        infoForm.append(new StringItem("Error cells: ", board.getErrorCells()
                + "  \n"));
        showForm(infoForm, null);
    }

    /**
     * The OK command is added only when a button label is given. A fresh Back command is stored
     * each time, and commandAction compares against the one from the latest form.
     */
    private void showForm(Form form, String button) {
        if (button != null) {
            playCommand = new Command(button, Command.OK, 40);
            form.addCommand(playCommand);
        }
        backCommand = new Command("Back", Command.BACK, 50);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        previousDisplayable = display.getCurrent();
        display.setCurrent(form);
        menuOpenTime = System.currentTimeMillis();
        // Stops tick repaints, which would otherwise make the canvas current again through
        // presentFrame.
        repaintEnabled = false;
    }

    private void showHelp() {
        infoForm = new Form("Help");
        int j = 0;
        // Ten entries give five help lines, with a separator before every line except the first.
        for (int i = 0; i < HELP_ITEMS.length / 2; i++) {
            if (i != 0)
                infoForm.append(separatorImage);
            infoForm.append(new StringItem(HELP_ITEMS[j++], HELP_ITEMS[j++]
                    + "\n"));
        }
        showForm(infoForm, null);
    }

    private void showMenu() {
        // The list is built once and reused. On MIDP 2, the select key fires selectCommand
        // directly.
        if (menuList == null) {
            menuList = new List("Menu", List.IMPLICIT);
            for (int i = 0; i < MENU_ITEMS.length; i++) {
                menuList.append(MENU_ITEMS[i], null);
            }
            selectCommand = new Command("Select", Command.CANCEL, 10);
            menuList.addCommand(selectCommand);
            if (midp2)
                menuList.setSelectCommand(selectCommand);
            menuList.setCommandListener(this);
        }
        // Without a game, New game is highlighted so a plain select starts one.
        if (!gameInProgress)
            menuList.setSelectedIndex(1, true);
        display.setCurrent(menuList);
        menuOpenTime = System.currentTimeMillis();
        repaintEnabled = false;
    }

    private void showNewGame() {
        newGameForm = new Form("New Game");
        // At most two numeric characters; the Play handler clamps the value to 10–70.
        numberField = new TextField("Number of solved cells (10 - 70)", "40",
                2, TextField.NUMERIC);
        newGameForm.append(numberField);
        newGameForm.append(separatorImage);
        newGameForm.append(new StringItem("10: ", "High level of complexity \n"));
        newGameForm.append(new StringItem("70: ", "Low level of complexity \n"));
        showForm(newGameForm, "Play");
    }

    /**
     * Makes the canvas current, posts the frame and waits on frameBuffer's monitor until drawFrame
     * notifies. wait releases the monitor so drawFrame can enter, and the worker never draws into
     * the buffer while it is being copied.
     */
    private void presentFrame() {
        display.setCurrent(canvasInit.getCanvas());
        synchronized (frameBuffer) {
            try {
                frameReady = true;
                canvasInit.getCanvas().repaint();
                frameBuffer.wait();
            } catch (Exception se) {
            }
        }
    }

    private void showDateTime() {
        Calendar calendar = Calendar.getInstance();
        infoForm = new Form("Date and Time");
        calendar.setTime(new Date());
        // Date as DD.MM.YYYY; Calendar.MONTH counts from 0, so 1 is added.
        String strDate = twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + "."
                + twoDigits(calendar.get(Calendar.MONTH) + 1) + "."
                + calendar.get(Calendar.YEAR);
        infoForm.append(new StringItem("Date: ", strDate + "\n"));
        String strTime = twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + twoDigits(calendar.get(Calendar.MINUTE)) + ":"
                + twoDigits(calendar.get(Calendar.SECOND));
        infoForm.append(new StringItem("Time: ", strTime + "\n"));
        infoForm.append(separatorImage);
        // Includes time from the current run when the timer is running, as in destroyApp.
        infoForm
                .append(new StringItem("Total solution time: ", elapsedText() + "\n"));
        infoForm.append(new StringItem("The program was started: ",
                startCount + " time(s)\n"));
        infoForm.append(separatorImage);
        infoForm.append(new StringItem("Paint time:  ", maxPaintTime
                + " ms  \n"));
        showForm(infoForm, null);
    }

    public void startApp() {
    }
}
