package util;

import org.jmock.integration.junit4.JUnit4Mockery;

/** Classe de base pour les tests utilisant des Mock.
  * @attribute context : contexte JUnit4Mockery auquel les Mock seront attachés.
**/
public class ModelTest {
    /**
     * One mockery per instance, so each test object gets its own mock context.
     */
    private final JUnit4Mockery context;

    /** Crée un modèle de test.**/
    public ModelTest() { context = new JUnit4Mockery(); }

    public JUnit4Mockery context() { return context;  }
}
