/*
 * Checks the optimizer's life cycle and environment: its state and text before and after close,
 * the version and licence queries, and a save of a solved model with its parameters that a fresh
 * optimizer loads and solves again to the same value.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptimizerTest {

    @Test
    void createReadPrintClose() {
        MelberenOptimizer optimizer = new MelberenOptimizer();
        assertEquals(HxState.Modeling, optimizer.getState());
        assertTrue(optimizer.toString().contains("Modeling"));
        optimizer.close();
        // A closed optimizer refuses every further call, including getState.
        assertThrows(HxException.class, optimizer::getState);
    }

    @Test
    void versionAndLicence() {
        assertEquals(14, HxVersion.getMajorVersionNumber());
        assertEquals(5, HxVersion.getMinorVersionNumber());
        assertTrue(HxVersion.getVersion().contains("14.5"));
        assertFalse(HxVersion.getPlatform().isEmpty());
        assertEquals(0, HxVersion.getLicenseMaxVersionCode());
        assertEquals(new Date(0), HxVersion.getLicenseExpirationDate());
        // The licence path reads back as set.
        HxVersion.setLicensePath("/tmp/licence.dat");
        assertEquals("/tmp/licence.dat", HxVersion.getLicensePath());
    }

    @Test
    void saveAndReloadEnvironment(@TempDir Path dir) {
        String file = dir.resolve("model.env").toString();
        long optimum;
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 9);
            HxExpression y = model.intVar(0, 9);
            x.setName("x");
            // With x, y in 0..9 and x + y ≤ 10, 2x + y is largest at x = 9, y = 1, giving 19.
            model.constraint(model.leq(model.sum(x, y), 10));
            HxExpression value = model.sum(model.prod(x, 2), y);
            value.setName("value");
            model.maximize(value);
            model.close();
            optimizer.getParam().setSeed(7);
            optimizer.getParam().setVerbosity(0);
            optimizer.solve();
            optimum = value.getValue();
            // A callback added after the solve does not prevent saving the environment.
            optimizer.addCallback(HxCallbackType.PhaseEnded, (o, type) -> {});
            optimizer.saveEnvironment(file);
        }
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            // The loaded file restores the seed, the names, the decisions and the solution value.
            optimizer.loadEnvironment(file);
            assertEquals(7, optimizer.getParam().getSeed());
            assertTrue(optimizer.getModel().getExpression("x").isDecision());
            assertEquals(optimum, optimizer.getModel().getExpression("value").getValue());
            // After the solution is cleared, solving again reaches the same optimum.
            optimizer.getSolution().clear();
            optimizer.solve();
            assertEquals(optimum, optimizer.getModel().getExpression("value").getValue());
            // Loading a file that does not exist throws.
            assertThrows(HxException.class, () -> optimizer.loadEnvironment(dir.resolve("missing.env").toString()));
        }
    }
}
