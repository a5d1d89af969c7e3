/*
 * Builds and solves a 0/1 knapsack: one boolean per item, a weight sum and a value sum that each
 * get one product per item, a limit of 102 on the weight and a maximized value. The model is
 * closed before the time limit is set and solve is called, and the chosen indexes, both totals and
 * the status are then read from the solved expressions.
 */
import com.melberen.optimizer.*;

/** Knapsack: choose the items of most value whose total weight fits the capacity. */
public class Knapsack {
    public static void main(String[] args) {
        long[] weights = {10, 60, 30, 40, 30, 20, 20, 2};
        long[] values = {1, 10, 15, 40, 60, 90, 100, 15};
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression[] take = new HxExpression[weights.length];
            // Both sums start with no operands; the loop adds one per item, so the arrays may
            // change length freely as long as they stay equal.
            HxExpression weight = model.sum();
            HxExpression value = model.sum();
            for (int i = 0; i < weights.length; i++) {
                take[i] = model.boolVar();
                weight.addOperand(model.prod(take[i], weights[i]));
                value.addOperand(model.prod(take[i], values[i]));
            }
            model.constraint(model.leq(weight, 102));
            model.maximize(value);
            model.close();
            optimizer.getParam().setTimeLimit(5);
            optimizer.solve();
            System.out.print("Items:");
            for (int i = 0; i < weights.length; i++)
                if (take[i].getValue() == 1)
                    System.out.print(" " + i);
            System.out.println();
            System.out.println("Value: " + value.getValue() + ", weight: " + weight.getValue());
            System.out.println("Status: " + optimizer.getSolution().getStatus());
        }
    }
}
