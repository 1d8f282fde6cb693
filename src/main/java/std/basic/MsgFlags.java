package std.basic;

/**
 * Handle some flags for the messaging system
 */
 
 class MsgFlags {
   boolean warnFlag;
   boolean infoFlag;	
   boolean dbgFlag;
   boolean sayFlag;
   
   MsgFlags(boolean infoFlag, boolean warn, boolean dbg) {
        this.warnFlag = warn;
        this.infoFlag = infoFlag;
        // The say flag always follows the warn flag; no constructor argument sets it on its own.
        this.sayFlag = warn;
        this.dbgFlag = dbg;
   }
 }
