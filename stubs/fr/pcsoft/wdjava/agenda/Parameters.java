/* Stand-in for the runtime's parameters of a content line: each name with its values. */
package fr.pcsoft.wdjava.agenda;

import fr.pcsoft.wdjava.core.utils.MultiMap;

class Parameters extends MultiMap<String, String> {
}
