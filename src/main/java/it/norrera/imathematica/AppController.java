package it.norrera.imathematica;

import it.norrera.imatematica_commons.IMatematicaCommonsApplication;

/**
 * The application object of this app: the family's behaviour with this app's resources.
 */
public class AppController extends IMatematicaCommonsApplication {
}
