package com.lanlaren.pleasure.viewer;

import com.lanlaren.pleasure.renderer.VisualSoundRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.media.Buffer;
import javax.media.Codec;
import javax.media.ConfigureCompleteEvent;
import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Format;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.PrefetchCompleteEvent;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.ResourceUnavailableEvent;
import javax.media.UnsupportedPlugInException;
import javax.media.control.FormatControl;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.media.format.RGBFormat;
import javax.media.format.VideoFormat;
import javax.media.protocol.DataSource;

import std.basic.D;

/*	Media viewer built on a Processor.								 */
/*	The audio track is fed into the VisualSoundRenderer, so the		 */
/*	sound of a movie is displayed as a picture.						 */
public class AdvancedMediaViewer extends Frame implements ControllerListener
{
  Processor processor;
  Object waitSync = new Object();
  boolean stateTransitionOK = true;

public
  boolean
open(
  MediaLocator locator
	)
{
  //create a new DataSource first, then a Processor from the DataSource
  try {
    DataSource source = Manager.createDataSource(locator);
	Control c = (Control)source.getControl("javax.media.control.BufferControl");
	D.b( "*******************************");
	D.b( "c=" + c);
	D.b( "*******************************");
    processor = Manager.createProcessor(
	source
	);
  }
  catch (Exception e) {
    System.err.println
      ("Failed to create a processor from the given url: " + e);
    return false;
  }

//we need to listen to changes from the processor;
//'this' object implements ControllerListener
//and handles the state transitions manually
    processor.addControllerListener(this);

    //Configure moves the processor from
    //the initial state
    //to the configured state,
    //where its tracks are known
  processor.configure();
  // This waits on waitSync until controllerUpdate reports the configure outcome; a
  // ResourceUnavailableEvent makes it fail.
  if (!waitForState(Processor.Configured)) {
    System.err.println("Failed to configure the processor.");
    return false;
  }

  //no output content descriptor: the processor renders like a player
  processor.setContentDescriptor( null );
  //get the track controls
  TrackControl[] tracks = processor.getTrackControls( );
  if( tracks == null ){
    System.err.println(
      "Failed to obtain track controls from the processor."
      );
    return false;
  }
  //search for the first video or audio track.
  TrackControl videoTrack = null;
  TrackControl audioTrack = null;
  // The loop stops at the first track that is video or audio, so at most one of videoTrack and
  // audioTrack is ever set; in a file with both, only the first listed is chosen.
  for (int i = 0; i < tracks.length; i++) {
    if (tracks[i].getFormat() instanceof VideoFormat) {
      videoTrack = tracks[i];
System.err.println
  ("Video format: " + videoTrack.getFormat());
      break;
    }
    if (tracks[i].getFormat() instanceof AudioFormat) {
      audioTrack = tracks[i];
System.err.println
  ("Audio format: " + ((FormatControl)audioTrack).getFormat());
      break;
    }
  }
  //give up when neither a video nor an audio track was found
  if (videoTrack == null && audioTrack == null ) {
    System.err.println(
      "The input media does not contain a video & audio track."
      );
    return false;
  }

//display the sound through the VisualSoundRenderer
if (audioTrack != null) try {
	audioTrack.setRenderer( new VisualSoundRenderer( ) );
    } catch ( UnsupportedPlugInException e ){
	System.err.println( "The process does not support " +
			     "effects.");
    }

  //move the processor to the prefetched state
  processor.prefetch();
  if (!waitForState(Processor.Prefetched)) {
    System.err.println("Failed to realize the processor.");
    return false;
  }

//lay out the frame
setLayout (new BorderLayout());

//  video display 
Component visualComponent = processor.getVisualComponent();
if ( visualComponent != null ){
  add( "Center", visualComponent);  //default place.
} 

//control panel
Component controlPanelComponent = processor.getControlPanelComponent();
if (controlPanelComponent != null){
		add( "South", controlPanelComponent);  // default place
  }
//show
setVisible( true);

return true;
}

public void
addNotify(
    )
{
    // Packing after the peer exists lets the frame size itself to the added visual and control
    // components.
    super.addNotify();
    pack();
}

//blocks until the processor reaches the given state
//or a state transition fails
boolean
waitForState(
  int state
  )
{
  // This loops rather than waiting once, because notifyAll is sent for every completion event, not
  // only the one awaited. It leaves when the state is reached or a transition has failed.
  synchronized ( waitSync ){
    try {
      while ((processor.getState() != state)
	     && ( stateTransitionOK == true ))
	    waitSync.wait();
    } catch ( Exception e ) {}
  }
  // A failed transition stays false until a later completion event sets it back to true.
  return stateTransitionOK;
}

public
  void
controllerUpdate(
  ControllerEvent event
  )
{
  //ConfigureCompleteEvent --- ToBeConfigured - Configuring - Configured 
  //RealizeCompleteEvent   --- ToBeRealized - Realizing - Realized
  //PrefetchCompleteEvent --- ToBePrefetched - Prefetching - Prefetched
  if (( event instanceof ConfigureCompleteEvent ) ||
      ( event instanceof RealizeCompleteEvent ) ||
      ( event instanceof PrefetchCompleteEvent )) {
    // Completion events mark success and wake every thread blocked in waitForState.
    synchronized ( waitSync ){
      stateTransitionOK = true;
      waitSync.notifyAll();
    }
  } else if ( event instanceof ResourceUnavailableEvent ){
    // A resource failure wakes the waiter with false, so open returns instead of blocking forever.
    synchronized ( waitSync ){
      stateTransitionOK = false;
      waitSync.notifyAll();
    }
  } else if ( event instanceof EndOfMediaEvent ){ 
  }
}

public static
  void
main(
  String[] args
  )
{
  String url;

if ( args.length == 0 ){
  prUsage();
  System.exit(0);
  }
  url = args[ 0 ];

  //Create a MediaLocator from the given url.
  // This MediaLocator will then be used to build a Processor for the
  // media specified by the URL.
if ( url.indexOf(":") < 0){
  prUsage();
  System.exit(0);
}		//terminate processing, the url has no protocol

MediaLocator mrl;
if ((mrl = new MediaLocator(url)) == null){
  System.err.println(
      "Cannot build media locator from: " + url
      ); 
  System.exit(0);
  }
if ( new AdvancedMediaViewer( ).open( mrl ) == false) {
    System.exit(0); 
  }
  return;
}

static void
prUsage(
    )
{
  System.err.println(
      "Usage: java AdvancedMediaViewer <url>"
      );
  }

//codec that logs every frame passing through it
public
  class
PreAccessCodec
  implements
    Codec
  {

void
accessFrame(
    Buffer buf
    )
{
  // The timestamp is in nanoseconds; dividing by 1e7 gives hundredths of a second, and /100f then
  // prints seconds. For example, 1,234,000,000 ns becomes 123, printed as 1.23.
  long sec = (long)((buf.getTimeStamp()/10000000f));
  System.err.println("Pre: frame #: " + buf.getSequenceNumber() +
	     ", time: " + (sec / 100f) +
	     ", len: " + buf.getLength()
	     );

}

protected Format supportedIns[] = new Format[] { new VideoFormat(null) };
protected Format supportedOuts[] = new Format[] { new VideoFormat(null)};
  Format input = null, output = null;

//methods

public
  String
getName( )
{
  return "Pre-Access Codec";
}
public
  void
open( ){
}

public
  void
close( ){
}

public
  void
reset( ){
}

public
  Format []
getSupportedInputFormats( ){
  return supportedIns;
}

public
  Format []
getSupportedOutputFormats(
    Format in
    )
{
  if ( in == null )
    return supportedOuts;

//the output format is the input format
  Format[] outs = new Format[ 1 ];
  outs[ 0 ] = in;
  return outs;
}

public
  Format
setInputFormat(
  Format format
  )
{
  input = format;
  return input;
}

public
  Format
setOutputFormat(
  Format format
  )
{
  output = format;
  return output;
}

public
  int
process(
  Buffer in,
  Buffer out
  )
{
  accessFrame( in );

  //swap the data of the buffers instead of copying it
  Object o = in.getData();
  in.setData( out.getData() );
  out.setData( o );
  // Format, length and offset are copied from in, whose fields are unchanged by the swap.
  out.setFormat( in.getFormat( ) );
  out.setLength( in.getLength( ) );
  out.setOffset( in.getOffset( ) );
  return BUFFER_PROCESSED_OK;
}

public
  Object []
getControls(
    )
  {
  return new Object[ 0 ];
}

public
  Object
getControl(
  String type
  )
{
  return null;
}
}

public
  class
PostAccessCodec
  extends
    PreAccessCodec
  {

// accepts RGB input only
public
PostAccessCodec( )
  {
  super();
  // After the superclass constructor has set its arrays, the accepted input is narrowed to RGB;
  // outputs still follow whatever input is set.
  super
    .supportedIns = new Format[] { new RGBFormat() };
  }

void
accessFrame(
    Buffer buf
    )
{
  long sec = (long)((buf.getTimeStamp()/10000000f));
  System.err.println("Post: frame #: " + buf.getSequenceNumber() +
	     ", time: " + (sec / 100f) +
	     ", len: " + buf.getLength()
	     );
}


//methods
public
  String
getName( ){
  return "Post-Access Codec";
}

}

}	// class
