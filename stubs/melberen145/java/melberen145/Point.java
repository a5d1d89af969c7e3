// Stand-in for the Melberen native library: an evaluation point of a surrogate-modeled external function.
package melberen145;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Arguments (Long or Double) and the return value (Long, Double or Values.Arr; null until set). */
final class Point implements Serializable {
    final List<Object> args = new ArrayList<>();
    Object ret;
    /** Return type code: 2 int, 4 double, 8 array. */
    final int returnType;

    Point(int returnType) {
        this.returnType = returnType;
    }
}
