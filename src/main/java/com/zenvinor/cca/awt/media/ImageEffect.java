package com.zenvinor.cca.awt.media;

import com.zenvinor.cca.awt.image.ImageItem;
import com.zenvinor.cca.awt.item.PageItemAwt;
import com.zenvinor.shared.awt.image.BackgroundImage;

import java.awt.AlphaComposite;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The effect of an image item (made by EffectFactory): a component beside the item in its
 * container that draws the item's image. Showing plays the show track: nothing is drawn during
 * its delay, then the image flies in from off the container's edge, fades in and/or spins one
 * turn during its duration, and stays at the item's place. Hiding plays the hide track the same
 * way out and then hides the effect. A track's effects may each be an entrance ("in": from the
 * effect to the item's place) or an exit (from the place to the effect).
 */
public class ImageEffect extends PageItemAwt implements EffectMedia
{
    public static final int FLY = 0;
    public static final int FADE = 1;
    public static final int SPIN = 2;

    /** Time between two frames, in milliseconds. */
    private static final int FRAME_LENGTH = 40;

    /** One table of effects: its delay and duration (milliseconds) and its effects. */
    static class Track
    {
        long delay;
        long duration;
        Vector effects = new Vector();

        void add( int kind, boolean entrance, String direction )
        {
            effects.addElement( new Effect( kind, entrance, direction ) );
        }
    }

    /** One effect of a track: FLY, FADE or SPIN, entrance or exit, and the direction of a fly. */
    static class Effect
    {
        final int kind;
        final boolean entrance;
        final String direction;

        Effect( int kind, boolean entrance, String direction )
        {
            this.kind = kind;
            this.entrance = entrance;
            this.direction = direction;
        }
    }

    private final ImageItem item;
    private final Track showTrack;
    private final Track hideTrack;

    /** The thread that plays a track, or null. */
    private volatile Player player;
    /** Whether the item has been shown through the show track since it was last hidden or reset. */
    private boolean shown;
    /** False while nothing is to be drawn (before the show and during its delay). */
    private boolean drawing;

    /** The frame: where the image's top left corner stands in the container, its opacity and turn. */
    private int frameX;
    private int frameY;
    private double alpha = 1;
    private double angle;

    ImageEffect( ImageItem item, Track showTrack, Track hideTrack )
    {
        this.item = item;
        this.showTrack = showTrack;
        this.hideTrack = hideTrack;
    }

    public void addToContainer( Container container, Object constraints, int index )
    {
        setBounds( item.getBounds() );
        if( container.getLayout() == null )
        {
            container.add( this, index );
        }
        else
        {
            container.add( this, constraints, index );
        }
    }

    public void setEffectVisible( boolean visible )
    {
        if( visible )
        {
            if( shown && !isPlaying( hideTrack ) )
            {
                // the show track plays or has played
                super.setVisible( true );
                return;
            }
            shown = true;
            if( showTrack == null )
            {
                stop();
                showFrame( 1, null );
                super.setVisible( true );
            }
            else
            {
                drawing = false;
                super.setVisible( true );
                play( showTrack );
            }
        }
        else
        {
            if( isPlaying( hideTrack ) )
            {
                return;
            }
            if( hideTrack != null && isVisible() && drawing )
            {
                play( hideTrack );
            }
            else
            {
                setVisible( false );
            }
        }
    }

    public void setVisible( boolean visible )
    {
        if( !visible )
        {
            // once hidden, the next show plays the show track again
            stop();
            shown = false;
        }
        super.setVisible( visible );
    }

    public void goToEnd()
    {
        Player playing = player;
        stop();
        if( playing != null && playing.track == hideTrack )
        {
            setVisible( false );
        }
        else if( isVisible() )
        {
            shown = true;
            showFrame( 1, null );
        }
    }

    public void resetState()
    {
        shown = false;
        drawing = false;
        setVisible( false );
    }

    public void translateCoordinates( Container parent )
    {
        if( player == null && drawing )
        {
            showFrame( 1, null );
        }
    }

    public void freePageResources()
    {
        stop();
        drawing = false;
        super.freePageResources();
    }

    private boolean isPlaying( Track track )
    {
        Player playing = player;
        return track != null && playing != null && playing.track == track;
    }

    private synchronized void play( Track track )
    {
        stop();
        player = new Player( track );
        player.start();
    }

    private synchronized void stop()
    {
        if( player != null )
        {
            player.interrupt();
            player = null;
        }
    }

    /**
     * Places the frame of the track at progress (0 to 1) and repaints: the item's place moved,
     * faded and turned by each effect. Without a track the image stands at the item's place.
     */
    private void showFrame( double progress, Track track )
    {
        Rectangle place = item.getBounds();
        int x = place.x;
        int y = place.y;
        double opacity = 1;
        double turn = 0;
        if( track != null )
        {
            for( int i = 0; i < track.effects.size(); i++ )
            {
                Effect effect = (Effect)track.effects.elementAt( i );
                // how far the effect has the image from its place: 1 at the effect's far end
                double away = effect.entrance ? 1 - progress : progress;
                if( effect.kind == FLY )
                {
                    Point from = offEdge( effect.direction, place );
                    x += (int)Math.round( ( from.x - place.x ) * away );
                    y += (int)Math.round( ( from.y - place.y ) * away );
                }
                else if( effect.kind == FADE )
                {
                    opacity *= 1 - away;
                }
                else if( effect.kind == SPIN && away > 0 && away < 1 )
                {
                    // one turn, counter-clockwise
                    turn = -360 * ( 1 - away );
                }
            }
        }
        frameX = x;
        frameY = y;
        alpha = opacity;
        angle = turn;
        drawing = true;

        Rectangle bounds = new Rectangle( x, y, place.width, place.height );
        if( angle != 0 )
        {
            // a turning image needs the square its diagonal turns in
            int side = (int)Math.ceil( Math.sqrt( (double)place.width * place.width + (double)place.height * place.height ) );
            bounds = new Rectangle( x + place.width / 2 - side / 2, y + place.height / 2 - side / 2, side, side );
        }
        if( !bounds.equals( getBounds() ) )
        {
            setBounds( bounds );
        }
        repaint();
    }

    /** Where a fly starts or ends: just off the container's edge in the direction, in line with the place. */
    private Point offEdge( String direction, Rectangle place )
    {
        Container parent = getParent();
        int width = parent == null ? 0 : parent.getWidth();
        int height = parent == null ? 0 : parent.getHeight();
        if( "n".equalsIgnoreCase( direction ) )
        {
            return new Point( place.x, -place.height );
        }
        if( "s".equalsIgnoreCase( direction ) )
        {
            return new Point( place.x, height );
        }
        if( "e".equalsIgnoreCase( direction ) )
        {
            return new Point( width, place.y );
        }
        return new Point( -place.width, place.y );
    }

    public void paint( Graphics g )
    {
        if( !drawing )
        {
            return;
        }
        BackgroundImage loaded = item.ensureImage();
        Image image = loaded == null ? null : loaded.getImage();
        if( image == null )
        {
            return;
        }
        Graphics2D g2 = (Graphics2D)g.create();
        int x = frameX - getX();
        int y = frameY - getY();
        if( alpha < 1 )
        {
            g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, (float)Math.max( 0, alpha ) ) );
        }
        if( angle != 0 )
        {
            g2.rotate( Math.toRadians( angle ), x + item.getWidth() / 2.0, y + item.getHeight() / 2.0 );
        }
        g2.drawImage( image, x, y, null );
        g2.dispose();
    }

    /** Plays a track: waits for its delay, then shows its frames until its duration is over. */
    private class Player extends Thread
    {
        final Track track;

        Player( Track track )
        {
            this.track = track;
        }

        public void run()
        {
            try
            {
                sleep( track.delay );
                long start = System.currentTimeMillis();
                double progress = 0;
                while( progress < 1 )
                {
                    long elapsed = System.currentTimeMillis() - start;
                    progress = track.duration <= 0 ? 1 : Math.min( 1, (double)elapsed / track.duration );
                    frame( progress );
                    if( progress < 1 )
                    {
                        sleep( FRAME_LENGTH );
                    }
                }
            }
            catch( InterruptedException e )
            {
                // stopped
            }
        }

        private void frame( final double progress )
        {
            EventQueue.invokeLater( new Runnable()
            {
                public void run()
                {
                    if( player != Player.this )
                    {
                        return;
                    }
                    showFrame( progress, track );
                    if( progress >= 1 )
                    {
                        player = null;
                        if( track == hideTrack )
                        {
                            drawing = false;
                            setVisible( false );
                        }
                    }
                }
            } );
        }
    }
}
