/*
 * Counts samples for fixed-length averaging windows measured in seconds.
 */
package branodex.pleasure.appl.conditionextractor;

class SecondCounter extends AverageCounter{

    public SecondCounter(long averageSec,long samplingTime){
         super(0);
        // For example, 60 s with samplingTime 10000 ms gives 6 samples; a window shorter than one
        // sample is raised to 1.
        long averageCount = (averageSec * 1000)/(samplingTime);
        if(averageCount <= 0) averageCount = 1;
        this.setLimitCount(averageCount);
    }

    public SecondCounter(long limitCount){
        super(limitCount) ;
    }

    public boolean isLimited() {
         return ( count >= limitCount );
    }

    public void clear(){
        count = 0;
    }
}
