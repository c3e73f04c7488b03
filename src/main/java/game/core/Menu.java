package game.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menus and messages, by style: 0 main, 1 the title's prompt, 2 options, 3 credits, 4 in play,
 * 5 sound, 6..10 messages. A menu opened with open() is the one select(-1) and drawMenu(g, -1) use.
 */
class Menu {
    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static int requestedMenu = -1;
    static int cursor;
    static String[][] texts = { { "Start", "Options", "Credits", "Exit" },
                                { "Press fire" },
                                { "Sound", "Back" },
                                null,
                                { "Continue", "Quit" },
                                { "Sound on", "Sound off", "Back" },
                                { "Power on" },
                                { "Switch on" },
                                { "No power" },
                                { "Game over" },
                                { "The end" } };

    static String[] lines(int style) {
        // texts holds null for style 3, so the credits always come from the midlet.
        if(style==3) return Globals.midlet.credits;
        return texts[style];
    }

    /**
     * For a style: the chosen line on the fire edge, else -1. For -1, the open menu: 0 when none is
     * open or it was just chosen (and closed), 1 while it waits.
     */
    static int select(int style) {
        // A negative style means the menu opened with open(); when none is open, the caller goes
        // on as usual.
        if(style<0) {
            if(requestedMenu<0) return 0;
            style = requestedMenu;
            // With a real style, this returns the cursor on a fire edge and -1 otherwise.
            int choice = select(style);
            if(choice<0) return 1;
            // The menu is closed before the callback, so onMenuChoice can open another one without
            // it being cleared.
            requestedMenu = -1;
            Globals.midlet.onMenuChoice(style, choice);
            return 0;
        }
        // All styles share one cursor; open(), reset() and every choice put it back to 0.
        if(Globals.upEdge&&cursor>0) cursor--;
        // A one-line message keeps the cursor at 0, so fire always returns 0 there.
        if(Globals.downEdge&&cursor<lines(style).length-1) cursor++;
        if(Globals.fireEdge) {
            int choice = cursor;
            cursor = 0;
            return choice;
        }
        return -1;
    }

    static void open(int style) {
        requestedMenu = style;
        cursor = 0;
    }

    static void reset() {
        requestedMenu = -1;
        cursor = 0;
    }

    static void drawMenu(Graphics g, int style) {
        if(style<0) style = requestedMenu;
        if(style<0) return;
        String[] lines = lines(style);
        int lineHeight = font.getHeight()+2;
        // For example, with font height 12: lineHeight is 14, and three lines give 3*14+4 = 46,
        // centred at (screenHeight-46)/2.
        int height = lines.length*lineHeight+4;
        int top = (Globals.screenHeight-height)>>1;
        // Only these styles highlight the cursor line; the other styles are prompts or messages
        // with a single action.
        boolean choices = style==0||style==2||style==4||style==5;
        g.setColor(0x000040);
        g.fillRect(8, top, Globals.screenWidth-16, height);
        g.setColor(0xffffff);
        // drawRect covers width+1 pixels, so screenWidth-17 outlines exactly the area filled
        // above.
        g.drawRect(8, top, Globals.screenWidth-17, height-1);
        g.setFont(font);
        int loopCounter = 0;
        while(loopCounter<lines.length) {
            if(choices&&loopCounter==cursor) g.setColor(0xffa000); else g.setColor(0xffffff);
            g.drawString(lines[loopCounter].trim(), Globals.screenWidth>>1, top+2+loopCounter*lineHeight, Graphics.TOP|Graphics.HCENTER);
            loopCounter++;
        }
    }
}
