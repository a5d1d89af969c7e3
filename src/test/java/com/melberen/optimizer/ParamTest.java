/*
 * Checks the optimizer parameters: each one set and read back with its text form, advanced
 * parameters reached by name, and objective thresholds, which need an objective to exist first.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ParamTest {

    @Test
    void setAndReadEveryParameter() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxParam param = optimizer.getParam();
            param.setSeed(42);
            param.setNbThreads(2);
            param.setTimeLimit(30);
            param.setIterationLimit(5000);
            param.setVerbosity(2);
            param.setNbDisplayedObjectives(1);
            param.setNbDisplayedViolatedConstraints(4);
            param.setWarningLevel(0);
            param.setTimeBetweenDisplays(3);
            param.setTimeBetweenTicks(2);
            param.setIterationBetweenTicks(100);
            param.setLogFile("solve.log");
            assertEquals(42, param.getSeed());
            assertEquals(2, param.getNbThreads());
            assertEquals(30, param.getTimeLimit());
            assertEquals(5000, param.getIterationLimit());
            assertEquals(2, param.getVerbosity());
            assertEquals(1, param.getNbDisplayedObjectives());
            assertEquals(4, param.getNbDisplayedViolatedConstraints());
            assertEquals(0, param.getWarningLevel());
            assertEquals(3, param.getTimeBetweenDisplays());
            assertEquals(2, param.getTimeBetweenTicks());
            assertEquals(100, param.getIterationBetweenTicks());
            assertEquals("solve.log", param.getLogFile());
            // Setting a log file leaves the log writer at its default, System.out.
            assertSame(System.out, param.getLogWriter());
            // The text form lists each parameter as "name = value".
            assertTrue(param.toString().contains("seed = 42"));
            assertTrue(param.toString().contains("logFile = solve.log"));
        }
    }

    @Test
    void advancedParametersKnowOnlyTheirNames() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxParam param = optimizer.getParam();
            // The advanced name "seed" reaches the same value as setSeed and getSeed.
            param.setAdvancedParam("seed", 9);
            assertEquals(9, param.getSeed());
            assertEquals(9, param.getAdvancedParam("seed"));
            // An unknown name is accepted on set but not kept, so reading it returns the given
            // default, 5 or "x".
            param.setAdvancedParam("noSuchParam", 3);
            assertEquals(5, param.getAdvancedParam("noSuchParam", 5));
            assertEquals("x", param.getAdvancedParam("noSuchParam", "x"));
            // The seed is an integer, so a double for it is refused.
            assertThrows(HxException.class, () -> param.setAdvancedParam("seed", 1.5));
        }
    }

    @Test
    void objectiveThresholdsNeedAnObjective() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            // With no objective a threshold cannot be set; once one exists, its threshold starts
            // at Long.MIN_VALUE.
            assertThrows(HxException.class, () -> optimizer.getParam().setObjectiveThreshold(0, 5L));
            model.minimize(model.intVar(0, 9));
            assertEquals(Long.MIN_VALUE, optimizer.getParam().getObjectiveThreshold(0));
            optimizer.getParam().setObjectiveThreshold(0, 5L);
            // The threshold set as a long reads back as 5 through the integer getter.
            assertEquals(5, optimizer.getParam().getIntObjectiveThreshold(0));
        }
    }
}
