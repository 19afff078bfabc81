/*
 * Describes a WL structure with three string members, version and the Android and iOS install
 * URLs, and exposes them to the runtime by name and by index. getMembreByName maps each WL name to
 * its field and passes other names to the parent structure. getMembreByIndex fills a member
 * descriptor for indices 0 to 2 and shifts higher indices down by three before delegating. The
 * structure adds no properties of its own and reports the project singleton as its project and
 * set.
 */
package com.jalvofen.proxynotif.wdgen;

class GWDCST_INFO_VERSION extends fr.pcsoft.wdjava.core.poo.WDStructure
{
	public fr.pcsoft.wdjava.core.WDObjet mWD_version = new fr.pcsoft.wdjava.core.types.WDChaineU();
	public fr.pcsoft.wdjava.core.WDObjet mWD_url_install_android = new fr.pcsoft.wdjava.core.types.WDChaineU();
	public fr.pcsoft.wdjava.core.WDObjet mWD_url_install_ios = new fr.pcsoft.wdjava.core.types.WDChaineU();
	protected fr.pcsoft.wdjava.core.WDObjet getMembreByName(String pNom)
	{
		// Names are matched exactly and case-sensitively with equals, so "Version" falls through
		// to the parent lookup.
		if (pNom.equals("version")) return mWD_version;
		if (pNom.equals("url_install_android")) return mWD_url_install_android;
		if (pNom.equals("url_install_ios")) return mWD_url_install_ios;
		return super.getMembreByName(pNom);
	}


	/**
	 * Each descriptor marks the member non-static and serializable, with no custom serialization
	 * name and no mapping.
	 */
	protected boolean getMembreByIndex(int pIndex, fr.pcsoft.wdjava.core.poo.WDClasse.Membre pResult)
	{
		int nIndex = pIndex;
		switch(nIndex)
		{
			case 0:
			{
				pResult.m_refMembre = mWD_version;
				pResult.m_strNomMembre = "mWD_version";
				pResult.m_bStatique = false;
				pResult.m_strNomMembreWL = "version";
				pResult.m_bSerialisable = true;
				pResult.m_strNomSerialisation = null;
				pResult.m_strMapping = null;
				pResult.m_nOptCopie = 0;
				pResult.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 1:
			{
				pResult.m_refMembre = mWD_url_install_android;
				pResult.m_strNomMembre = "mWD_url_install_android";
				pResult.m_bStatique = false;
				pResult.m_strNomMembreWL = "url_install_android";
				pResult.m_bSerialisable = true;
				pResult.m_strNomSerialisation = null;
				pResult.m_strMapping = null;
				pResult.m_nOptCopie = 0;
				pResult.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 2:
			{
				pResult.m_refMembre = mWD_url_install_ios;
				pResult.m_strNomMembre = "mWD_url_install_ios";
				pResult.m_bStatique = false;
				pResult.m_strNomMembreWL = "url_install_ios";
				pResult.m_bSerialisable = true;
				pResult.m_strNomSerialisation = null;
				pResult.m_strMapping = null;
				pResult.m_nOptCopie = 0;
				pResult.m_nOptCopieEltTableau = 0;
				return true;
			}
		}

		// The shift makes index 3 the parent's index 0, so the three cases above must cover
		// exactly the three fields of this structure.
		nIndex -= 3;
		return super.getMembreByIndex(nIndex, pResult);
	}


	public GWDCST_INFO_VERSION()
	{
	}

	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByName(String pNom)
	{
		return super.getProprieteByName(pNom);
	}


	/**
	 * With no properties of its own the offset is 0, so every index goes to the parent unchanged.
	 */
	protected fr.pcsoft.wdjava.core.poo.WDPropriete getProprieteByIndex(int pIndex)
	{
		int nIndex = pIndex;
		return super.getProprieteByIndex(nIndex - 0);
	}


	public int getModeContexteHF()
	{
		return 1;
	}

	@Override
	public fr.pcsoft.wdjava.core.application.WDProjet getProjet()
	{
		return GWDPProxyNotif.getInstance();
	}

	@Override
	public fr.pcsoft.wdjava.core.application.IWDEnsembleElement getEnsemble()
	{
		return GWDPProxyNotif.getInstance();
	}

}
