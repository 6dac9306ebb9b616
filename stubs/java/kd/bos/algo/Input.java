// Stand-in for the host platform (kd.bos): a source of rows for Algo.createDataSet.
package kd.bos.algo;

public interface Input {
}
