package app;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The slingshot at the bottom of the three game canvases: the loaded ball in the pouch,
 * the next ball beside it and the swap button. Pull the loaded ball back and release it:
 * it flies the opposite way, one step per paint, and bounces off the side walls.
 * The canvases find where it hits and call reload().
 */
public final class Shooter {

    private static final int POWER_BALL = 5;
    private static final int MAX_PULL = 50;     // how far the ball can be pulled from the pouch
    private static final int MIN_PULL = 10;     // a shorter pull is a tap, not a shot
    private static final int MAX_SPEED = 10;    // pixels per paint at a full pull
    private static final int MIN_CLIMB = 2;     // the ball always climbs at least this fast

    public boolean ballFlying = false;

    private int screenWidth;
    private int screenHeight;
    private Image handle;
    private Image slingshot;
    private int restX;                          // pouch centre
    private int restY;
    private int nextX;                          // next ball centre
    private int nextY;
    private int swapX;
    private int swapY;
    private Sprite ball;
    private int ballType;
    private int nextType;
    private int posX;                           // ball centre, fixed point (8 bits)
    private int posY;
    private int velX;
    private int velY;
    private boolean dragging = false;
    private boolean swapPressed = false;
    private int pressX;
    private int pressY;
    private Random random = new Random();

    // owner and gc are not kept: the canvases repaint and vibrate themselves
    public Shooter(Canvas owner, GameController gc, int screenW, int screenH, Image handle, Image slingshot, int centerX, int baseY) {
        this.screenWidth = screenW;
        this.screenHeight = screenH;
        this.handle = handle;
        this.slingshot = slingshot;
        this.restX = centerX;
        this.restY = baseY;
        this.ballType = random.nextInt(5);
        this.nextType = random.nextInt(5);
        Image img = ballImage(ballType);
        this.ball = new Sprite(img);
        this.nextX = centerX - 2 * img.getWidth();
        this.nextY = baseY + img.getHeight() / 2;
        if (Assets.swapButtonUnselected != null) {
            this.swapX = Math.max(2, nextX - img.getWidth() / 2 - 4 - Assets.swapButtonUnselected.getWidth());
            this.swapY = nextY - Assets.swapButtonUnselected.getHeight() / 2;
        }
        toRest();
    }

    public Sprite getBall() {
        return ball;
    }

    public int getBallType() {
        return ballType;
    }

    public void setBallFlying(boolean flying) {
        ballFlying = flying;
        if (!flying) {
            dragging = false;
            toRest();
        }
    }

    /** The next ball is loaded, a new random one waits beside it. */
    public void reload() {
        ballType = nextType;
        nextType = random.nextInt(5);
        setBallImage();
        setBallFlying(false);
    }

    /** true turns the loaded ball (the one shot next) into the power ball; false leaves it as it is. */
    public void setPowerBall(boolean power) {
        if (power) {
            ballType = POWER_BALL;
            setBallImage();
            System.out.println("Power ball ready");
        }
    }

    public void pointerPressed(int x, int y) {
        if (ballFlying) {
            return;
        }
        if (Math.abs(x - (posX >> 8)) <= ball.getWidth() && Math.abs(y - (posY >> 8)) <= ball.getHeight()) {
            dragging = true;
            pressX = x;
            pressY = y;
        } else if (inSwapButton(x, y)) {
            swapPressed = true;
        }
    }

    public void pointerDragged(int x, int y) {
        if (!dragging || ballFlying) {
            return;
        }
        int dx = x - pressX;
        int dy = y - pressY;
        int len = (int) Math.sqrt(dx * dx + dy * dy);
        if (len > MAX_PULL) {
            dx = dx * MAX_PULL / len;
            dy = dy * MAX_PULL / len;
        }
        int cx = clamp(restX + dx, ball.getWidth() / 2, screenWidth - ball.getWidth() / 2);
        int cy = clamp(restY + dy, 0, screenHeight - ball.getHeight() / 2);
        moveTo(cx << 8, cy << 8);
    }

    public void pointerReleased(int x, int y) {
        if (swapPressed) {
            swapPressed = false;
            if (!ballFlying && inSwapButton(x, y)) {
                int t = ballType;
                ballType = nextType;
                nextType = t;
                setBallImage();
            }
            return;
        }
        if (!dragging || ballFlying) {
            return;
        }
        dragging = false;
        int dx = (posX >> 8) - restX;
        int dy = (posY >> 8) - restY;
        if (dy <= 0 || dx * dx + dy * dy < MIN_PULL * MIN_PULL) {
            toRest();
            return;
        }
        velX = -(dx << 8) * MAX_SPEED / MAX_PULL;
        velY = -(dy << 8) * MAX_SPEED / MAX_PULL;
        if (velY > -(MIN_CLIMB << 8)) {
            velY = -(MIN_CLIMB << 8);
        }
        ballFlying = true;
        System.out.println("Shot ball type " + ballType);
    }

    public void paint(Graphics g) {
        if (ballFlying) {
            fly();
        }
        if (slingshot != null) {
            g.drawImage(slingshot, restX, restY, Graphics.HCENTER | Graphics.TOP);
        }
        int bx = posX >> 8;
        int by = posY >> 8;
        if (dragging && slingshot != null) {
            // the rubber bands from the fork tips to the ball
            g.setColor(0x5a3210);
            g.drawLine(restX - slingshot.getWidth() / 2 + 3, restY + 3, bx, by);
            g.drawLine(restX + slingshot.getWidth() / 2 - 3, restY + 3, bx, by);
        }
        if (handle != null) {
            if (ballFlying) {
                g.drawImage(handle, restX, restY, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawImage(handle, bx, by, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        ball.paint(g);
        g.drawImage(ballImage(nextType), nextX, nextY, Graphics.HCENTER | Graphics.VCENTER);
        Image swap = swapPressed ? Assets.swapButtonSelected : Assets.swapButtonUnselected;
        if (swap != null) {
            g.drawImage(swap, swapX, swapY, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void fly() {
        int half = ball.getWidth() << 7;
        posX += velX;
        posY += velY;
        if (posX < half) {
            posX = half;
            velX = -velX;
        } else if (posX > (screenWidth << 8) - half) {
            posX = (screenWidth << 8) - half;
            velX = -velX;
        }
        moveTo(posX, posY);
        // the canvases catch the ball at the top; never let a lost ball fly on for ever
        if (ball.getY() + ball.getHeight() < 0 || ball.getY() > screenHeight) {
            System.out.println("Ball left the screen");
            reload();
        }
    }

    private void toRest() {
        moveTo(restX << 8, restY << 8);
    }

    private void moveTo(int fx, int fy) {
        posX = fx;
        posY = fy;
        ball.setPosition((fx >> 8) - ball.getWidth() / 2, (fy >> 8) - ball.getHeight() / 2);
    }

    private void setBallImage() {
        Image img = ballImage(ballType);
        ball.setImage(img, img.getWidth(), img.getHeight());
        moveTo(posX, posY);
    }

    private boolean inSwapButton(int x, int y) {
        Image swap = Assets.swapButtonUnselected;
        return swap != null && x >= swapX && x < swapX + swap.getWidth() && y >= swapY && y < swapY + swap.getHeight();
    }

    private static Image ballImage(int type) {
        if (type == POWER_BALL) {
            return Assets.powerImage;
        }
        return Assets.throwObjects[type];
    }

    private static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }
}
