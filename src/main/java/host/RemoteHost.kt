package host

/**
 * What the screens (fragments) ask of the activity that hosts them; MainActivity is the one host. The members
 * join with the screens that call them.
 */
interface RemoteHost
