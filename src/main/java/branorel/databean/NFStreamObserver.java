package branorel.databean;

/*
 * NF stream observer
 */

public interface NFStreamObserver
{
    public void streamLoadParams(String str) throws Exception;
}
