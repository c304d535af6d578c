package branorel.graphics;

/**
 * The tic spacing of an axis: tics from min to max, one every step.
 */
public class NFSpacing
{
    public double min, max, step;

    public NFSpacing(double min, double max, double step)
    {
        this.min = min;
        this.max = max;
        this.step = step;
    }
}
